/*
 * Keeps a process-wide list of running Activity objects that callers register and unregister, so
 * that groups of screens can be finished together. One shared instance comes from getAppManager,
 * and the list is created lazily by addActivity or removeActivity. The finishing methods walk the
 * list and call finish, but only killActivity also removes entries.
 */
package com.pridezo.utils;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityManager {

    private static ActivityManager instance;

    // 当前运行的Activity对象管理
    public volatile LinkedList<Activity> runnigAcitivitys;

    private ActivityManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * 添加正在使用的Activity对象到管理表
     */
    public void addActivity(Activity activity) {
        if (runnigAcitivitys == null) {
            runnigAcitivitys = new LinkedList<Activity>();
        }
        runnigAcitivitys.add(activity);
    }

    /**
     * 从管理表移除Activity对象
     */
    public void removeActivity(Activity activity) {
        if (runnigAcitivitys == null) {
            runnigAcitivitys = new LinkedList<Activity>();
        }
        runnigAcitivitys.remove(activity);
    }

    /**
     * Iterates the field directly, so addActivity or removeActivity must have run first to create
     * the list; finished activities stay in the list.
     */
    public void finishAllRunningActivitys() {
        for (Activity temActivity : runnigAcitivitys) {
            temActivity.finish();
        }
    }

    public void finishAllRunningActivitys(Class<?> clazz) {
        for (Activity temActivity : runnigAcitivitys) {
            // Exact class match: a subclass of clazz is still finished.
            if (!temActivity.getClass().equals(clazz)) {
                temActivity.finish();
            }
        }
    }

    public void killActivity(Class<?> acitivityClass) {
        // 遍历副本，killActivity 会从列表中移除元素
        for (Activity activity : new LinkedList<Activity>(runnigAcitivitys)) {
            if (activity.getClass().equals(acitivityClass)) {
                killActivity(activity);
            }
        }
    }

    public void killActivity(Activity activity) {
        if (activity != null) {
            runnigAcitivitys.remove(activity);
            activity.finish();
        }
    }

    public void desdroy() {
        finishAllRunningActivitys();
    }
}
