// A small stand-in for the MMKV key-value store, which needs a native library that the JVM can't
// load. It keeps the members the app calls and stores them in the app's SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import java.io.File

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: String?): Boolean =
        prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Int): Boolean =
        prefs.edit().putInt(key, value).commit()

    fun encode(key: String, value: Float): Boolean =
        prefs.edit().putFloat(key, value).commit()

    fun encode(key: String, value: Boolean): Boolean =
        prefs.edit().putBoolean(key, value).commit()

    fun decodeString(key: String): String? = decodeString(key, null)

    fun decodeString(key: String, defaultValue: String?): String? =
        prefs.getString(key, defaultValue)

    fun decodeInt(key: String): Int = decodeInt(key, 0)

    fun decodeInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun decodeFloat(key: String): Float = decodeFloat(key, 0f)

    fun decodeFloat(key: String, defaultValue: Float): Float = prefs.getFloat(key, defaultValue)

    fun decodeBool(key: String): Boolean = decodeBool(key, false)

    fun decodeBool(key: String, defaultValue: Boolean): Boolean =
        prefs.getBoolean(key, defaultValue)

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).commit()
    }

    companion object {
        private const val DEFAULT_MMAP_ID = "mmkv.default"

        private var appContext: Context? = null
        private var defaultInstance: MMKV? = null

        /** Must be called before any other use, as with the real store; returns its root directory. */
        @JvmStatic
        fun initialize(context: Context): String {
            // Unlike the real store, this loads no native library and creates no files; it only
            // records the context.
            val app = context.applicationContext ?: context
            if (app !== appContext) defaultInstance = null
            appContext = app
            return File(app.filesDir, "mmkv").absolutePath
        }

        @JvmStatic
        fun defaultMMKV(): MMKV? {
            val context = appContext
                ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            synchronized(this) {
                return defaultInstance ?: MMKV(
                    context.getSharedPreferences(DEFAULT_MMAP_ID, Context.MODE_PRIVATE)
                ).also { defaultInstance = it }
            }
        }
    }
}
