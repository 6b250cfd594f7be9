/*
 * Holds one alarm record that Gson decodes from JSON and that Android passes between components as
 * a Parcelable. Gson fills the private fields through the snake_case keys in the @SerializedName
 * annotations, building the object with the public no-arg constructor. A key missing from the JSON
 * therefore leaves its field at 0 for numbers or null for strings and the list. writeToParcel
 * flattens all eighteen fields in one fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order. Every setter returns this, so several can be
 * chained on one expression when building a record by hand.
 */
package com.fenteren.hbms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The four status constants are spaced values (0, 30, 99 and 100), not consecutive numbers, so
 * code must compare against each constant by name rather than treat them as an index or a range.
 */
public class AlarmRecodeInfo implements Parcelable {

    /**
     * 未处理
     */
    public static final int UNDISPOSED = 0;
    /**
     * 处理中
     */
    public static final int DISPOSING = 30;
    /**
     * 已处理
     */
    public static final int DISPOSED = 99;

    /**
     * 已忽略
     */
    public static final int IGNORE = 100;

    /**
     * Kept as a long, and it is the only field paired with writeLong and readLong, so changing its
     * type means changing both parcel calls as well.
     */
    @SerializedName("alarm_autoid")
    private long alarmAutoid;
    @SerializedName("alarm_id")
    private String alarmId;
    @SerializedName("old_name")
    private String oldName;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("daily_seq")
    private String dailySeq;
    /**
     * The alarm, confirm and complete times stay as the strings received from JSON; nothing here
     * parses them, so any format rules live with the code that reads them.
     */
    @SerializedName("alarm_time")
    private String alarmTime;
    @SerializedName("confirm_time")
    private String confirmTime;
    @SerializedName("complete_time")
    private String completeTime;
    @SerializedName("steward_name")
    private String stewardName;
    @SerializedName("alarm_type")
    private int alarmType;
    @SerializedName("alarm_status")
    private int alarmStatus;
    /**
     * An int rather than a boolean, so the JSON value must be numeric and the parcel carries it
     * with writeInt.
     */
    @SerializedName("is_emergency")
    private int isEmergency;
    @SerializedName("start_address")
    private String startAddress;
    @SerializedName("deal_type")
    private int dealType;
    /**
     * May be null when the JSON has no deal_imgs key, and the parcel calls keep a null list
     * distinct from an empty one.
     */
    @SerializedName("deal_imgs")
    private List<String> dealImgs;

    @SerializedName("end_address")
    private String endAddress;

    @SerializedName("note")
    private String note;

    /**
     * The Java name differs from the JSON key, so renaming the field is harmless, but changing the
     * annotation value breaks decoding of existing JSON.
     */
    @SerializedName("device_bind_location")
    private String bindLocation;

    public String getOldName() {
        return oldName;
    }

    public AlarmRecodeInfo setOldName(String oldName) {
        this.oldName = oldName;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public AlarmRecodeInfo setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getDailySeq() {
        return dailySeq;
    }

    public AlarmRecodeInfo setDailySeq(String dailySeq) {
        this.dailySeq = dailySeq;
        return this;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public AlarmRecodeInfo setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
        return this;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public AlarmRecodeInfo setAlarmType(int alarmType) {
        this.alarmType = alarmType;
        return this;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public AlarmRecodeInfo setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
        return this;
    }

    public int getIsEmergency() {
        return isEmergency;
    }

    public AlarmRecodeInfo setIsEmergency(int isEmergency) {
        this.isEmergency = isEmergency;
        return this;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public AlarmRecodeInfo setStartAddress(String startAddress) {
        this.startAddress = startAddress;
        return this;
    }

    public int getDealType() {
        return dealType;
    }

    public AlarmRecodeInfo setDealType(int dealType) {
        this.dealType = dealType;
        return this;
    }

    /**
     * Returns the same list object the record holds, so a caller who edits it also changes this
     * record.
     */
    public List<String> getDealImgs() {
        return dealImgs;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up in this
     * record.
     */
    public AlarmRecodeInfo setDealImgs(List<String> dealImgs) {
        this.dealImgs = dealImgs;
        return this;
    }

    public String getNote() {
        return note;
    }

    public AlarmRecodeInfo setNote(String note) {
        this.note = note;
        return this;
    }

    public long getAlarmAutoid() {
        return alarmAutoid;
    }

    public AlarmRecodeInfo setAlarmAutoid(long alarmAutoid) {
        this.alarmAutoid = alarmAutoid;
        return this;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public AlarmRecodeInfo setAlarmId(String alarmId) {
        this.alarmId = alarmId;
        return this;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public AlarmRecodeInfo setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
        return this;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public AlarmRecodeInfo setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
        return this;
    }

    public String getStewardName() {
        return stewardName;
    }

    public AlarmRecodeInfo setStewardName(String stewardName) {
        this.stewardName = stewardName;
        return this;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public AlarmRecodeInfo setEndAddress(String endAddress) {
        this.endAddress = endAddress;
        return this;
    }

    public String getBindLocation() {
        return bindLocation;
    }

    public AlarmRecodeInfo setBindLocation(String bindLocation) {
        this.bindLocation = bindLocation;
        return this;
    }

    /**
     * Gson calls this constructor before setting fields by reflection; removing it would change
     * how Gson instantiates the class.
     */
    public AlarmRecodeInfo() {
    }

    @Override
    public int describeContents() {
        // Zero tells Android the flattened content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes carry no field names, so this order is the only link to the Parcel
        // constructor. A field added, removed or moved here must change there at the same
        // position, or every later read gets misaligned data.
        dest.writeLong(this.alarmAutoid);
        dest.writeString(this.alarmId);
        dest.writeString(this.oldName);
        dest.writeString(this.mobile);
        dest.writeString(this.dailySeq);
        dest.writeString(this.alarmTime);
        dest.writeString(this.confirmTime);
        dest.writeString(this.completeTime);
        dest.writeString(this.stewardName);
        dest.writeInt(this.alarmType);
        dest.writeInt(this.alarmStatus);
        dest.writeInt(this.isEmergency);
        dest.writeString(this.startAddress);
        dest.writeInt(this.dealType);
        // writeStringList stores a length of -1 for a null list. createStringArrayList reads that
        // back as null, while an empty list comes back as an empty list.
        dest.writeStringList(this.dealImgs);
        dest.writeString(this.endAddress);
        dest.writeString(this.note);
        dest.writeString(this.bindLocation);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; it is protected, so outside
     * code rebuilds records through CREATOR.
     */
    protected AlarmRecodeInfo(Parcel in) {
        this.alarmAutoid = in.readLong();
        this.alarmId = in.readString();
        this.oldName = in.readString();
        this.mobile = in.readString();
        this.dailySeq = in.readString();
        this.alarmTime = in.readString();
        this.confirmTime = in.readString();
        this.completeTime = in.readString();
        this.stewardName = in.readString();
        this.alarmType = in.readInt();
        this.alarmStatus = in.readInt();
        this.isEmergency = in.readInt();
        this.startAddress = in.readString();
        this.dealType = in.readInt();
        // Always yields an ArrayList (or null), whatever List type was stored before parcelling.
        this.dealImgs = in.createStringArrayList();
        this.endAddress = in.readString();
        this.note = in.readString();
        this.bindLocation = in.readString();
    }

    /**
     * Android finds this field by its exact name CREATOR when unparcelling, and newArray lets it
     * build typed arrays of records.
     */
    public static final Creator<AlarmRecodeInfo> CREATOR = new Creator<AlarmRecodeInfo>() {
        @Override
        public AlarmRecodeInfo createFromParcel(Parcel source) {
            return new AlarmRecodeInfo(source);
        }

        @Override
        public AlarmRecodeInfo[] newArray(int size) {
            return new AlarmRecodeInfo[size];
        }
    };
}
