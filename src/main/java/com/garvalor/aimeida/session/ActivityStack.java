/*
 * Tracks open activities in one static stack that callers fill with push, and can finish the top
 * one, a given one or all of them. findActivity looks one up by exact class, and exitApp finishes
 * all of them and then kills the process.
 */
package com.garvalor.aimeida.session;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

public class ActivityStack {
    /**
     * Created by the first push. getTopActivity, finishTopActivity, finishActivity and
     * finishAllActivities throw NullPointerException if called before any push.
     */
    private static Stack<Activity> activities;
    private static ActivityStack instance;
    public  static  Activity currentActivity = null;

    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    public Activity getTopActivity() {
        // lastElement throws NoSuchElementException when the stack is empty.
        final Activity activity = activities.lastElement();

        return activity;
    }

    public void finishTopActivity() {
        final Activity activity = activities.lastElement();
        finishActivity(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removed before finish so the stack no longer lists an activity that is going away; an
        // activity that is not in the stack is still finished.
        activities.remove(activity);
        activity.finish();
    }


    public void finishAllActivities() {
        final int size = activities.size();
        for (int i = 0; i < size; ++i) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    public static Activity findActivity(Class<?> clz) {
        if (null != activities) {
            for (Activity activity : activities) {
                // equals on classes needs an exact match, so a subclass is not found; the earliest
                // pushed match is returned.
                if (activity.getClass().equals(clz)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public void exitApp(Context context) {
        try {
            finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception ignored) {

        }
    }
}
