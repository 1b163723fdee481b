/*
 * Thin wrapper over android.util.Log that prints nothing unless the static isDebug flag is set to
 * true.
 */
package com.valnora.esl.tagble_v3.utils;

import android.util.Log;

public class LogUtil {

    public static boolean isDebug = false;

    /**
     * Tags the message with the object's simple class name; the String-tag overloads use the given
     * tag, and the untagged ones use "esl".
     */
    public static void d(Object obj, String str) {
        if (!isDebug) return;
        Log.d(obj.getClass().getSimpleName(), str);
    }

    public static void e(Object obj, String str) {
        if (!isDebug) return;
        Log.e(obj.getClass().getSimpleName(), str);
    }

    public static void d(String tag, String str) {
        if (!isDebug) return;
        Log.d(tag, str);
    }

    public static void e(String tag, String str) {
        if (!isDebug) return;
        Log.e(tag, str);
    }

    public static void d(String str) {
        if (!isDebug) return;
        Log.d("esl", str);
    }

    public static void e(String str) {
        if (!isDebug) return;
        Log.e("esl", str);
    }
}
