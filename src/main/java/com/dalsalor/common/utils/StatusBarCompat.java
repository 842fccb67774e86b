/*
 * Paints an activity's status bar in one fixed colour. Window.setStatusBarColor needs API level 21
 * or later.
 */
package com.dalsalor.common.utils;

import android.app.Activity;
import android.graphics.Color;

public class StatusBarCompat {
    private static final int COLOR_DEFAULT = Color.parseColor("#2E9D5A");

    /**
     * Gives the status bar the colour of the app's top bar.
     */
    public static void compat(Activity activity) {
        activity.getWindow().setStatusBarColor(COLOR_DEFAULT);
    }
}
