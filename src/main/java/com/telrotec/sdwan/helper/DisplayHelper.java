/*
 * Converts dp to pixels with the system display density, so callers need no Context.
 */
package com.telrotec.sdwan.helper;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversions on the device's display metrics, rounded to the nearest pixel.
 */
public class DisplayHelper {

    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 1.5dp at density 3 is 4.5, plus
        // 0.5 gives 5px.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(float dip) {
        return dp2px(dip);
    }
}
