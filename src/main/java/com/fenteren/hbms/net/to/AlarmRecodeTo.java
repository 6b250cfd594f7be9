/*
 * Two-field request body holding the alarm type and an emergency flag, serialized by Gson as
 * alarm_type and is_emergency; both setters chain by returning this.
 */
package com.fenteren.hbms.net.to;

import com.google.gson.annotations.SerializedName;

public class AlarmRecodeTo {
    @SerializedName("alarm_type")
    private int alarmType;
    @SerializedName("is_emergency")
    private int isEmergency;

    public AlarmRecodeTo setAlarmType(int alarmType) {
        this.alarmType = alarmType;
        return this;
    }

    public AlarmRecodeTo setIsEmergency(int isEmergency) {
        this.isEmergency = isEmergency;
        return this;
    }
}
