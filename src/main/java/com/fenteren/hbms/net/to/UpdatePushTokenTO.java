/*
 * Request body that holds only the device push token, written by Gson under the key device_token.
 */
package com.fenteren.hbms.net.to;

import com.google.gson.annotations.SerializedName;

public class UpdatePushTokenTO {

    @SerializedName("device_token")
    private String deviceToken;

    public UpdatePushTokenTO(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
