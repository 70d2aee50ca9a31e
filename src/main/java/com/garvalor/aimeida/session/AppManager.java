/*
 * Lazily created singleton whose one action forwards to ActivityStack, so both paths close the
 * same set of activities.
 */
package com.garvalor.aimeida.session;

/**
 * Activity 管理, 与 ActivityStack 为同一个栈
 */
public class AppManager {
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void finishAllActivities() {
        ActivityStack.getInstance().finishAllActivities();
    }
}
