/*
 * Tracks Activity lifecycle callbacks to log each activity's creation, start, stop and destruction
 * through LogManager, tagged with the activity's simple class name. A static counter of started
 * activities also marks when the app comes to the foreground or goes to the background, and
 * isBackground exposes that count. Callbacks only arrive once an instance is registered with the
 * Application.
 */
package com.pridezo.log.hotfix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pridezo.log.LogManager;

/**
 * 跟踪activity的生命周期并记录日志
 */
@TargetApi(14)
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Count of activities between onActivityStarted and onActivityStopped, changed only by those
     * two callbacks; static so isBackground needs no instance.
     */
    private static int activityCount;

    /** True while no activity of the app is started. */
    public static boolean isBackground() {
        return activityCount <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogManager.getInstance().logMessage(activity.getClass().getSimpleName(), 9);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the increment, so code 3 is logged only on the move from zero started
        // activities to one; a second activity starting on top sees 1 and skips it.
        if (activityCount <= 0)
            LogManager.getInstance().logMessage(activity.getClass().getSimpleName(), 3);
        activityCount++;

        LogManager.getInstance().logMessage(activity.getClass().getSimpleName(), 5);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogManager.getInstance().logMessage(activity.getClass().getSimpleName(), 6);
        // Decremented before the check, so code 4 fires only when the last started activity stops,
        // e.g. count 1 becomes 0.
        activityCount--;

        if (activityCount <= 0)
            LogManager.getInstance().logMessage(activity.getClass().getSimpleName(), 4);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogManager.getInstance().logMessage(activity.getClass().getSimpleName(), 10);
    }
}
