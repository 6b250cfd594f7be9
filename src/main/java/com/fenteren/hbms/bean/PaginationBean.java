/*
 * Gson fills both fields from JSON; when the keys are absent, count stays 0 and list stays null.
 */
package com.fenteren.hbms.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页数据：当前页的列表与服务器上的总条数
 */
public class PaginationBean<T> {

    @SerializedName("list")
    private List<T> list;
    @SerializedName("count")
    private int count;

    public List<T> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
