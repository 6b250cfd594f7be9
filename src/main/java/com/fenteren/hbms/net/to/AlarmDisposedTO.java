/*
 * Request body describing how an alarm was handled: action and deal type codes, a note, the
 * location as longitude, latitude and address text, and a list of photo entries. Gson writes each
 * field under its snake_case key. Every setter returns this, so a whole body can be built in one
 * chained expression.
 */
package com.fenteren.hbms.net.to;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlarmDisposedTO {

    @SerializedName("action")
    private int action;
    @SerializedName("deal_type")
    private int dealType;
    @SerializedName("note")
    private String note;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("address_text")
    private String addressText;
    /**
     * Each entry is a DealImgsTO, and the setter stores the list reference it is given.
     */
    @SerializedName("deal_imgs")
    private List<DealImgsTO> dealImgs;

    public AlarmDisposedTO setAction(int action) {
        this.action = action;
        return this;
    }

    public AlarmDisposedTO setDealType(int dealType) {
        this.dealType = dealType;
        return this;
    }

    public AlarmDisposedTO setNote(String note) {
        this.note = note;
        return this;
    }

    public AlarmDisposedTO setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public AlarmDisposedTO setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public AlarmDisposedTO setAddressText(String addressText) {
        this.addressText = addressText;
        return this;
    }

    public AlarmDisposedTO setDealImgs(List<DealImgsTO> dealImgs) {
        this.dealImgs = dealImgs;
        return this;
    }
}
