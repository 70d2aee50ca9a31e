/*
 * Process-wide static list of activities. register appends and unregister removes the first
 * matching entry; entries stay referenced until they are unregistered.
 */
package com.garvalor.aimeida.ui.plus.dynamic.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态时打开过的界面
 */
public class ActivityRegistry {
    private static List<Activity> activities = new ArrayList<Activity>();

    public static void register(Activity activity) {
        activities.add(activity);
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }
}
