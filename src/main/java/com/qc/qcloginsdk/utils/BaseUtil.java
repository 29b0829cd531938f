/*
 * Debounces clicks for the whole process, using one shared static timestamp.
 */
package com.qc.qcloginsdk.utils;

import android.os.SystemClock;

public class BaseUtil {

    private static final long MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * True for a click within 500 ms after the previous one, which the caller then ignores.
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        long delta = time - lastClickTime;
        // The time is recorded on every call, so steady clicks under 500 ms apart stay blocked.
        lastClickTime = time;
        return delta < MIN_DELAY_TIME;
    }
}
