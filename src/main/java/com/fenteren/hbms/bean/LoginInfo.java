/*
 * Holds the data a login returns: pension, store and steward ids with their names, a nested
 * StewardInfo, an endpoint string and a token string. Gson fills it from snake_case JSON keys. The
 * class implements both Parcelable and Serializable, so it can travel through an Android Parcel or
 * through Java serialization. Java serialization of the whole object works only because the nested
 * StewardInfo is Serializable too.
 */
package com.fenteren.hbms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginInfo implements Parcelable, Serializable {

    @SerializedName("pension_id")
    private int pensionId;
    @SerializedName("pension_name")
    private String pensionName;
    @SerializedName("store_id")
    private int storeId;
    @SerializedName("store_name")
    private String storeName;
    @SerializedName("steward_id")
    private int stewardId;
    @SerializedName("steward_name")
    private String stewardName;
    /**
     * Gson decodes the nested steward_info JSON object straight into a StewardInfo, or leaves this
     * null when the key is absent.
     */
    @SerializedName("steward_info")
    private StewardInfo stewardInfo;
    @SerializedName("endpoint")
    private String endpoint;
    /**
     * Stored as a plain string field and written into the parcel like any other field.
     */
    @SerializedName("token")
    private String token;

    public int getPensionId() {
        return pensionId;
    }

    public void setPensionId(int pensionId) {
        this.pensionId = pensionId;
    }

    public String getPensionName() {
        return pensionName;
    }

    public void setPensionName(String pensionName) {
        this.pensionName = pensionName;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getStewardId() {
        return stewardId;
    }

    public void setStewardId(int stewardId) {
        this.stewardId = stewardId;
    }

    public String getStewardName() {
        return stewardName;
    }

    public void setStewardName(String stewardName) {
        this.stewardName = stewardName;
    }

    public StewardInfo getStewardInfo() {
        return stewardInfo;
    }

    public void setStewardInfo(StewardInfo stewardInfo) {
        this.stewardInfo = stewardInfo;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LoginInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor exactly: int, string, int, string, int,
        // string, nested parcelable, string, string.
        dest.writeInt(this.pensionId);
        dest.writeString(this.pensionName);
        dest.writeInt(this.storeId);
        dest.writeString(this.storeName);
        dest.writeInt(this.stewardId);
        dest.writeString(this.stewardName);
        // writeParcelable records the nested object's class name before its fields, and a null
        // stewardInfo is written as a null marker that reads back as null.
        dest.writeParcelable(this.stewardInfo, flags);
        dest.writeString(this.endpoint);
        dest.writeString(this.token);
    }

    /**
     * Reads the nine fields in the same order writeToParcel wrote them.
     */
    protected LoginInfo(Parcel in) {
        this.pensionId = in.readInt();
        this.pensionName = in.readString();
        this.storeId = in.readInt();
        this.storeName = in.readString();
        this.stewardId = in.readInt();
        this.stewardName = in.readString();
        // Passing StewardInfo's class loader lets readParcelable resolve the class name that
        // writeParcelable stored and then find StewardInfo's CREATOR.
        this.stewardInfo = in.readParcelable(StewardInfo.class.getClassLoader());
        this.endpoint = in.readString();
        this.token = in.readString();
    }

    /**
     * Android looks up this exact field name to rebuild a LoginInfo from a Parcel.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
