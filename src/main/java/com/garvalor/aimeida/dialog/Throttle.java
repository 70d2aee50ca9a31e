/*
 * Reports a click as fast if it comes less than 800 ms after the last accepted one; only accepted
 * clicks restart the timer.
 */
package com.garvalor.aimeida.dialog;

public class Throttle
{
    private static long lastClickTime;

    public static boolean isFastClick()
    {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean result = 0 < timeD && timeD < 800;
        if (!result)
            lastClickTime = time;
        return result;
    }
}
