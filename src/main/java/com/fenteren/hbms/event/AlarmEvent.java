/*
 * Immutable event carrying the id of one changed alarm, posted on EventBus so that the alarm list
 * reloads.
 */
package com.fenteren.hbms.event;

/**
 * 报警有变化(推送到达或已处理)，报警列表需要刷新
 */
public class AlarmEvent {

    private final long alarmAutoid;

    public AlarmEvent(long alarmAutoid) {
        this.alarmAutoid = alarmAutoid;
    }

    public long getAlarmAutoid() {
        return alarmAutoid;
    }
}
