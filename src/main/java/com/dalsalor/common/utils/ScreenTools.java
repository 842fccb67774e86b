/*
 * Small screen helpers: hiding the soft keyboard, converting dp to pixels and reading the window
 * width in pixels.
 */
package com.dalsalor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ScreenTools {

    public static void hideIputKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no view has focus there is no window token, so the keyboard is left as it is.
        if (focus != null) manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which gives 5 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowsWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
