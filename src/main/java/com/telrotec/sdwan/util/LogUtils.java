/*
 * Logs info and error messages under the "SDWan" tag; isTest is always true here, so every call
 * reaches Log.
 */
package com.telrotec.sdwan.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "SDWan";
    private static boolean isTest = true;

    public static void i(String sb) {
        if (!isTest) return;
        Log.i(TAG, sb);
    }

    public static void e(String sb) {
        if (!isTest) return;
        Log.e(TAG, sb);
    }

}
