/*
 * Splits the requested runtime permissions into three groups: already granted, needing a
 * rationale, and the rest, which were never asked or were denied with no rationale to show. If
 * every permission is granted the observer hears only that. Otherwise it gets the granted and
 * rationale groups, and the rest go to the system dialog, whose answer arrives in the Activity's
 * onRequestPermissionsResult rather than in the observer.
 */
package com.fenteren.hbms.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已授予的直接回调，需要说明理由的交给调用者，其余的向系统申请，
 * 申请结果回到 Activity 的 onRequestPermissionsResult
 */
public class PermissionUtils {

    /**
     * Only captures the arguments; nothing is checked or requested until subscribe is called.
     */
    public static PermissionRequest requestPermission(Activity activity, String[] permissions, int requestCode) {
        return new PermissionRequest(activity, permissions, requestCode);
    }

    public static void requestPersimsion(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static class PermissionRequest {
        private final Activity mActivity;
        private final String[] mPermissions;
        private final int mRequestCode;

        PermissionRequest(Activity activity, String[] permissions, int requestCode) {
            mActivity = activity;
            mPermissions = permissions;
            mRequestCode = requestCode;
        }

        public void subscribe(RequestPermissionObserver observer) {
            List<String> granted = new ArrayList<>();
            List<String> rationale = new ArrayList<>();
            List<String> request = new ArrayList<>();
            for (String permission : mPermissions) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                    rationale.add(permission);
                } else {
                    request.add(permission);
                }
            }
            // An empty array also counts as all granted, since both sizes are zero. Example: with
            // three permissions, two granted and one needing a rationale, hadPermission gets the
            // two, the rationale callback gets the one, and no system request is made.
            if (granted.size() == mPermissions.length) {
                observer.allPermissionGranter();
                return;
            }
            if (!granted.isEmpty()) {
                observer.hadPermission(granted);
            }
            if (!rationale.isEmpty()) {
                observer.shouldShowRequestPermissionRationale(rationale);
            }
            if (!request.isEmpty()) {
                // Rationale permissions are not part of this request, so the caller requests them
                // itself, for example through requestPersimsion, after explaining.
                requestPersimsion(mActivity, request.toArray(new String[0]), mRequestCode);
            }
        }
    }

    public interface RequestPermissionObserver {
        /**
         * 全部权限都已授予
         */
        void allPermissionGranter();

        /**
         * 已经授予的权限
         */
        void hadPermission(List<String> permissions);

        /**
         * 曾被拒绝、需要向用户说明理由的权限
         */
        void shouldShowRequestPermissionRationale(List<String> permissions);
    }
}
