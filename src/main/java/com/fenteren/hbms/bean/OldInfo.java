/*
 * Holds a name, an address and a list of DeviceInfo, which Gson fills from JSON keys of the same
 * names; the object travels between components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in one order: name, address, devices.
 */
package com.fenteren.hbms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OldInfo implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("devices")
    private List<DeviceInfo> devices;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    public OldInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeTypedList(this.devices);
    }

    protected OldInfo(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        // DeviceInfo must supply a CREATOR. A list written as null comes back as null, not as an
        // empty list.
        this.devices = in.createTypedArrayList(DeviceInfo.CREATOR);
    }

    public static final Creator<OldInfo> CREATOR = new Creator<OldInfo>() {
        @Override
        public OldInfo createFromParcel(Parcel source) {
            return new OldInfo(source);
        }

        @Override
        public OldInfo[] newArray(int size) {
            return new OldInfo[size];
        }
    };
}
