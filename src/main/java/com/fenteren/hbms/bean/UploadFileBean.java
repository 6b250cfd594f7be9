/*
 * Holds five string fields that Gson fills from the JSON keys bucket, filename, originname, url
 * and bucket_filename. It is neither Parcelable nor Serializable, so it is used only as a plain
 * object. Every setter returns this for chaining.
 */
package com.fenteren.hbms.bean;

import com.google.gson.annotations.SerializedName;

public class UploadFileBean {

    @SerializedName("bucket")
    private String bucket;
    /**
     * The JSON keys are all lowercase, unlike the camelCase field names, so the annotations are
     * what keep decoding working after a field rename.
     */
    @SerializedName("filename")
    private String fileName;
    @SerializedName("originname")
    private String originName;
    @SerializedName("url")
    private String url;
    /**
     * Decoded from a separate key from filename, so the two may hold different values.
     */
    @SerializedName("bucket_filename")
    private String bucketFilename;

    public String getBucket() {
        return bucket;
    }

    public UploadFileBean setBucket(String bucket) {
        this.bucket = bucket;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public UploadFileBean setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getOriginName() {
        return originName;
    }

    public UploadFileBean setOriginName(String originName) {
        this.originName = originName;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public UploadFileBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getBucketFilename() {
        return bucketFilename;
    }

    public UploadFileBean setBucketFilename(String bucketFilename) {
        this.bucketFilename = bucketFilename;
        return this;
    }
}
