/*
 * Maps one device record from JSON onto seven fields through Gson's snake_case key annotations and
 * carries it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same seven fields in the same order. Unlike a chained builder, each setter here
 * returns void.
 */
package com.fenteren.hbms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo implements Parcelable {

    /**
     * Kept as the raw string from JSON; no date parsing happens in this class.
     */
    @SerializedName("create_time")
    private String createTime;
    /**
     * The int ids stay 0 when their JSON key is absent, so 0 cannot be told apart from a missing
     * value.
     */
    @SerializedName("map_id")
    private int mapId;
    @SerializedName("pension_id")
    private int pensionId;
    @SerializedName("store_id")
    private int storeId;
    @SerializedName("old_id")
    private int oldId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_type")
    private int deviceType;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getMapId() {
        return mapId;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public int getPensionId() {
        return pensionId;
    }

    public void setPensionId(int pensionId) {
        this.pensionId = pensionId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getOldId() {
        return oldId;
    }

    public void setOldId(int oldId) {
        this.oldId = oldId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public DeviceInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only values, not names, so this sequence of one string, four ints, one
        // string and one int must match the reads in the Parcel constructor one for one.
        dest.writeString(this.createTime);
        dest.writeInt(this.mapId);
        dest.writeInt(this.pensionId);
        dest.writeInt(this.storeId);
        dest.writeInt(this.oldId);
        dest.writeString(this.deviceId);
        dest.writeInt(this.deviceType);
    }

    /**
     * Mirrors writeToParcel's order; if the two drift apart, later fields silently receive the
     * wrong values.
     */
    protected DeviceInfo(Parcel in) {
        this.createTime = in.readString();
        this.mapId = in.readInt();
        this.pensionId = in.readInt();
        this.storeId = in.readInt();
        this.oldId = in.readInt();
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
    }

    /**
     * Android locates this field by its exact name to rebuild a DeviceInfo from a Parcel.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
