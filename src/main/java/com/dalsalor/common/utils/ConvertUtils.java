/*
 * Formats floats for display and drops the fractional part when the value is whole.
 */
package com.dalsalor.common.utils;

public class ConvertUtils {

    /**
     * The number as text without a needless ".0": 9.0 gives "9", 8.5 gives "8.5".
     */
    public static String FloatToString(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
