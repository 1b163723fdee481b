package com.melrelix.common.base

import android.app.Application
import com.google.gson.Gson

/**
 * Application base of every module: holds the app instance and the session values (token, current
 * store id) that requests read at call time.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Code that reads instance before this line has run gets an uninitialized-property
        // exception.
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: BaseApplication
            private set

        /**
         * Empty until a session sets it; held only in memory, so it is lost with the process.
         */
        @JvmStatic
        var token: String = ""

        @JvmStatic
        var storeId: String = ""

        @JvmStatic
        val gson: Gson = Gson()
    }
}
