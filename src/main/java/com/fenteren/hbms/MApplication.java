/*
 * Keeps a static reference to the running Application and uses it for a private SharedPreferences
 * store. That store holds Java-serialized objects as Base64 strings under string keys. onCreate
 * must run before any static cache method, because getCache dereferences that instance; onCreate
 * also registers LifeCycleManager.get() for activity lifecycle callbacks.
 */
package com.fenteren.hbms;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.fenteren.libcore.utils.LifeCycleManager;
import com.fenteren.libcore.utils.MLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MApplication extends Application {

    private static final String CACHE_NAME = "hbms_cache";
    private static MApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(LifeCycleManager.get());
    }

    private static SharedPreferences getCache() {
        return sInstance.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取缓存的对象(账号、登录信息、推送 token 等)，退出 App 后仍然保留
     */
    @SuppressWarnings("unchecked")
    public static <T> T getCacheObject(String key) {
        String value = getCache().getString(key, null);
        if (value == null) {
            return null;
        }
        // Reverses saveCacheObject: the Base64 text is decoded to bytes, then deserialized. The
        // cast to T is unchecked, so a wrong type surfaces as a ClassCastException at the caller's
        // assignment, not here.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)))) {
            return (T) in.readObject();
        } catch (Exception e) {
            MLog.e(CACHE_NAME, "read " + key + " failed: " + e);
            return null;
        }
    }

    /**
     * 缓存对象，value 需可序列化，为 null 时删除
     */
    public static void saveCacheObject(String key, Object value) {
        if (value == null) {
            getCache().edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // A value that is not Serializable throws here; the stored entry for the key is then
            // left unchanged.
            out.writeObject(value);
        } catch (Exception e) {
            MLog.e(CACHE_NAME, "save " + key + " failed: " + e);
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        getCache().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }

    /**
     * 退出登录：清除登录信息，下次启动进入登录页
     */
    public static void logout() {
        saveCacheObject("LOGIN_INFO", null);
    }
}
