/*
 * Pairs an OkHttp multipart file part with an upload type string under the keys file and
 * upload_type; both setters return this for chaining.
 */
package com.fenteren.hbms.net.to;

import com.google.gson.annotations.SerializedName;

import okhttp3.MultipartBody;

public class UploadImgTO {
    @SerializedName("file")
    private MultipartBody.Part file;
    @SerializedName("upload_type")
    private String uploadType;


    public UploadImgTO setFile(MultipartBody.Part file) {
        this.file = file;
        return this;
    }

    public UploadImgTO setUploadType(String uploadType) {
        this.uploadType = uploadType;
        return this;
    }

}
