// A small stand-in for LogX (com.king.logx, com.github.jenly1314:logx), the logging library that
// camera-scan names and no registry here serves. It keeps the members camera-scan calls and writes
// them to Android's log.
package com.king.logx

import android.util.Log

object LogX {
    private const val TAG = "LogX"

    @JvmStatic
    fun d(msg: String, vararg args: Any?) {
        Log.d(TAG, format(msg, args))
    }

    @JvmStatic
    fun w(t: Throwable) {
        Log.w(TAG, t)
    }

    @JvmStatic
    fun e(t: Throwable) {
        Log.e(TAG, t.message, t)
    }

    @JvmStatic
    fun e(t: Throwable, msg: String, vararg args: Any?) {
        Log.e(TAG, format(msg, args), t)
    }

    private fun format(msg: String, args: Array<out Any?>) = if (args.isEmpty()) msg else msg.format(*args)
}
