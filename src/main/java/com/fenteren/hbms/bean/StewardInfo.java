/*
 * Holds one steward's profile, with ids, name, avatar, role, account and mobile, filled by Gson
 * from snake_case JSON keys. It implements Parcelable so LoginInfo can write it as a nested
 * parcelable. It also implements Serializable so a LoginInfo that contains it can go through Java
 * serialization. writeToParcel and the Parcel constructor keep the same field order.
 */
package com.fenteren.hbms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StewardInfo implements Parcelable, Serializable {

    @SerializedName("steward_id")
    private int stewardId;
    @SerializedName("name")
    private String name;
    /**
     * Kept as the string received from JSON; this class does not check its content or format.
     */
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("pension_id")
    private int pensionId;
    @SerializedName("store_id")
    private int storeId;
    /**
     * A numeric code with no constants defined in this class, so its meaning must be checked where
     * it is read.
     */
    @SerializedName("role")
    private int role;
    @SerializedName("account")
    private String account;
    @SerializedName("mobile")
    private String mobile;

    public int getStewardId() {
        return stewardId;
    }

    public void setStewardId(int stewardId) {
        this.stewardId = stewardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public StewardInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eight writes (int, string, string, int, int, int, string, string) must line up one
        // for one with the reads in the Parcel constructor.
        dest.writeInt(this.stewardId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.pensionId);
        dest.writeInt(this.storeId);
        dest.writeInt(this.role);
        dest.writeString(this.account);
        dest.writeString(this.mobile);
    }

    /**
     * Reads in the order writeToParcel wrote; changing one side without the other shifts every
     * later field.
     */
    protected StewardInfo(Parcel in) {
        this.stewardId = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.pensionId = in.readInt();
        this.storeId = in.readInt();
        this.role = in.readInt();
        this.account = in.readString();
        this.mobile = in.readString();
    }

    /**
     * Found by name when LoginInfo's readParcelable rebuilds its nested steward, as well as for
     * any direct unparcelling.
     */
    public static final Creator<StewardInfo> CREATOR = new Creator<StewardInfo>() {
        @Override
        public StewardInfo createFromParcel(Parcel source) {
            return new StewardInfo(source);
        }

        @Override
        public StewardInfo[] newArray(int size) {
            return new StewardInfo[size];
        }
    };
}
