/*
 * Passes debug and error messages to Android's Log under the caller's tag. The single instance
 * holds no state.
 */
package com.dalsalor.common.utils;

import android.util.Log;

public class LogUtils {
    private static final LogUtils INSTANCE = new LogUtils();

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
