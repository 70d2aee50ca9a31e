/*
 * Formats a past Unix time in seconds as Chinese relative text when it is under 30 days old, and
 * as a yyyy-MM-dd date otherwise.
 */
package com.garvalor.aimeida.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 相对时间显示
 */
public class TimeFormatter {

    /**
     * @param seconds 时间戳(秒)
     */
    public static String formatRelativeTime(long seconds) {
        // A future timestamp gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小时前";
        } else if (diff < 30 * 24 * 60 * 60) {
            // Example: a diff of 200000 seconds is 2 whole days, shown as "2天前". From 2592000
            // seconds on, the date is shown instead.
            return diff / (24 * 60 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}
