/*
 * A public, mutable static list that callers use directly, with no wrapper methods.
 */
package com.garvalor.aimeida.ui.plus.dynamic.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布界面的返回键依次关闭这里的界面
 */
public class ActivityStack {
    public static List<Activity> activities = new ArrayList<Activity>();
}
