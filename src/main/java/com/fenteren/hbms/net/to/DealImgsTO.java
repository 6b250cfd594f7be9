/*
 * One photo entry in the deal_imgs list of a disposal body: the image reference and the time it
 * was taken, both as strings, with chaining setters.
 */
package com.fenteren.hbms.net.to;

import com.google.gson.annotations.SerializedName;

public class DealImgsTO {

    @SerializedName("deal_img")
    private String dealImg;
    @SerializedName("img_took_time")
    private String imgTookTime;


    public DealImgsTO setDealImg(String dealImg) {
        this.dealImg = dealImg;
        return this;
    }

    public DealImgsTO setImgTookTime(String imgTookTime) {
        this.imgTookTime = imgTookTime;
        return this;
    }
}
