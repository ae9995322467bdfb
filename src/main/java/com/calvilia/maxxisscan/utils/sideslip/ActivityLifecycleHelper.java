/*
 * Records each activity when it is created and drops it when it is destroyed. The stack therefore
 * holds the living activities in creation order, with the newest on top. One shared instance does
 * this once it is registered as the application's lifecycle callbacks.
 */
package com.calvilia.maxxisscan.utils.sideslip;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * Keeps the app's open activities in the order they were opened (the last one on top).
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    private static ActivityLifecycleHelper singleton;
    /**
     * add pushes at the top, and remove(activity) drops its first occurrence wherever it sits, so
     * an activity destroyed out of order leaves the rest in order.
     */
    private final Stack<Activity> activities = new Stack<>();

    private ActivityLifecycleHelper() {
    }

    public static synchronized ActivityLifecycleHelper build() {
        if (singleton == null) {
            singleton = new ActivityLifecycleHelper();
        }
        return singleton;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
