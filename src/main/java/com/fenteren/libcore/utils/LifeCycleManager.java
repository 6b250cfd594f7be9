/*
 * Records live activities grouped by class name and counts the resumed ones, so callers can finish
 * activities by class or all at once and can ask whether the app is in the foreground.
 * onActivityCreated adds each activity to the list for its class, and onActivityDestroyed removes
 * it. onActivityResumed and onActivityPaused raise and lower a counter that isFront compares with
 * zero. get() returns the single instance, which receives events only once it is registered as
 * lifecycle callbacks.
 */
package com.fenteren.libcore.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LifeCycleManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Keys are class names from getClass().getName(). Several instances of one class share a list
     * in creation order. The map is a plain HashMap; the synchronized blocks lock each list but
     * not the map.
     */
    private HashMap<String, List<Activity>> mActivityStack = new HashMap<>();
    private AtomicInteger mActivityCount = new AtomicInteger(0);
    private static LifeCycleManager sManager;

    private LifeCycleManager() {
    }

    public static synchronized LifeCycleManager get() {
        if (sManager == null) {
            sManager = new LifeCycleManager();
        }
        return sManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String name = activity.getClass().getName();
        List<Activity> activities = mActivityStack.get(name);
        if (activities == null) {
            activities = new ArrayList<>();
            mActivityStack.put(name, activities);
        }
        activities.add(activity);
        MLog.i("lip---onActivityCreated:" + name + "-----activities:" + activities);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // isFront stays true while at least one activity is between onResume and onPause.
        mActivityCount.incrementAndGet();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mActivityCount.decrementAndGet();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String name = activity.getClass().getName();
        List<Activity> activities = mActivityStack.get(name);
        if (activities == null || activities.isEmpty()) {
            return;
        }
        synchronized (activities) {
            // The match is by identity. The loop stops right after the removal, so the iteration
            // never continues over the changed list.
            for (Activity a : activities) {
                if (a == activity) {
                    activities.remove(a);
                    break;
                }
            }
        }
    }

    public void finishActivityByClass(String className) {
        List<Activity> activities = mActivityStack.get(className);
        if (activities == null || activities.isEmpty()) {
            return;
        }
        synchronized (activities) {
            // finish() only asks the activity to finish. The destroy callbacks come later, find no
            // list because the key is removed below, and return.
            for (Activity activity : activities) {
                activity.finish();
            }
        }
        mActivityStack.remove(className);
    }

    public boolean isFront() {
        return mActivityCount.get() > 0;
    }

    public boolean isActivityAdd(String className) {
        List<Activity> activities = mActivityStack.get(className);
        if (activities == null || activities.isEmpty()) {
            return false;
        }
        return true;
    }

    public void finishAll() {
        for (String name : mActivityStack.keySet()) {
            List<Activity> activities = mActivityStack.get(name);
            if (activities == null || activities.isEmpty()) {
                continue;
            }
            synchronized (activities) {
                for (Activity activity : activities) {
                    activity.finish();
                }
                // Each list is cleared before the map itself is cleared, so a destroy callback
                // that runs later finds nothing to remove.
                activities.clear();
            }
        }
        mActivityStack.clear();
    }
}
