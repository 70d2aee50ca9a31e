/*
 * Writes error-level Logcat lines. error only forwards to e, and a null message is logged as
 * "null".
 */
package com.garvalor.aimeida.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
