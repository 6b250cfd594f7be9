/*
 * Login request body for Gson; device_token stays null, and so is left out by the default Gson,
 * until setDeviceToken sets it and returns this for chaining.
 */
package com.fenteren.hbms.net.to;

import com.google.gson.annotations.SerializedName;

public class LoginTO {

    @SerializedName("account")
    private String account;
    @SerializedName("password")
    private String password;
    @SerializedName("device_token")
    private String deviceToken;

    public LoginTO(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public LoginTO setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        return this;
    }
}
