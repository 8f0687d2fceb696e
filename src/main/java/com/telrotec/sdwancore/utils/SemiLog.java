/*
 * Sends messages to Android's log under one shared tag at info, debug, warning or error level,
 * prefixing each with the caller's sub-tag in angle brackets.
 */
package com.telrotec.sdwancore.utils;

import android.util.Log;

public class SemiLog {
    private static final String TAG = "iksdwan";

    public static void i(String subTag, String msg){
        // For example, i("Net", "up") logs the text "<Net> up".
        Log.i(TAG, "<" + subTag + "> " + msg);
    }

    public static void d(String subTag, String msg){
        Log.d(TAG, "<" + subTag + "> " + msg);
    }

    public static void w(String subTag, String msg){
        Log.w(TAG, "<" + subTag + "> " + msg);
    }

    public static void e(String subTag, String msg){
        Log.e(TAG, "<" + subTag + "> " + msg);
    }
}
