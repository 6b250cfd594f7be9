/*
 * Converts objects to and from JSON through one shared Gson instance. It returns null for a null
 * object or an empty or null JSON string instead of calling Gson.
 */
package com.fenteren.libcore.gson;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toString(Object obj) {
        if (obj == null) {
            return null;

        } else {
            return GSON.toJson(obj);
        }
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return GSON.fromJson(json, typeOfT);
        }
    }

}
