/*
 * Serves as the base Application that sets up shared services at process start and tracks the
 * resumed activity. onCreate runs the subclass hook beforeCreate, initializes MMKV, publishes the
 * singleton instance, and registers itself for activity lifecycle callbacks. It then passes
 * noSSLCheck to TagApiProvider, initializes dialogs and logging, fills the language tables, and
 * finally starts AppInitializer. Only resumed AppCompatActivity instances are handed to AppState.
 * The only other lifecycle callback with a body is the save-state one, which logs.
 */
package com.melrelix.esl.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.kongzue.dialogx.DialogX
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.util.XLogUtil
import com.melrelix.common.util.iLog
import com.melrelix.esl.template.AppState
import com.valnora.esl.tagble_v3.utils.LogUtil
import com.tencent.mmkv.MMKV

import config.TagApiProvider

import app.resource.StringResourceIds

import startup.AppInitializer

import java.util.Locale

abstract class BaseTagApp : BaseApplication(), Application.ActivityLifecycleCallbacks {

    abstract fun initModuleApp(application: Application)
    abstract fun initModuleData(application: Application)
    var noSSLCheck: Boolean = false

    private val isDebug: Boolean
        get() {
            return false
        }

    open fun beforeCreate() {
        // 空即可
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // A plain Activity that resumes leaves AppState unchanged.
        if (activity is AppCompatActivity) {
            AppState.attachActivity(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        iLog(this, "应用可能被系统杀死: ${activity.localClassName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: BaseTagApp
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Reset before beforeCreate, so a subclass that sets it inside beforeCreate has its value
        // copied to TagApiProvider below.
        noSSLCheck=false
        beforeCreate()
        // MMKV.initialize returns the root directory, and that value is logged.
        iLog(this, "BaseTagApp: rootDir: ${MMKV.initialize(this)}")
        instance = this
        // Registering the app itself is what routes onActivityResumed here.
        registerActivityLifecycleCallbacks(this)
        AppState.initialize(this)

        TagApiProvider.noSSLCheck = noSSLCheck
        DialogX.init(this)
        XLogUtil.init()
        LogUtil.isDebug = false

        // The list keeps the order zh, en, es, ru, and the map uses the same codes as keys.
        // Display names are resolved through getString at startup, so they follow the locale that
        // is active at that point.
        ConstantData.localeLanguageList.add(Pair("zh", Pair(getString(StringResourceIds.language_zh), Locale.SIMPLIFIED_CHINESE)))
        ConstantData.languageMap.put("zh", Locale.SIMPLIFIED_CHINESE)
        ConstantData.localeLanguageList.add(Pair("en", Pair(getString(StringResourceIds.language_en), Locale.ENGLISH)))
        ConstantData.languageMap.put("en", Locale.ENGLISH)
        ConstantData.localeLanguageList.add(Pair("es", Pair(getString(StringResourceIds.language_es), Locale("es"))))
        ConstantData.languageMap.put("es", Locale("es"))
        ConstantData.localeLanguageList.add(Pair("ru", Pair(getString(StringResourceIds.language_ru), Locale("ru"))))
        ConstantData.languageMap.put("ru", Locale("ru"))

        if (isDebug) {
            AppInitializer.resetForDebug()
            AppInitializer.enableDebugMode()
        }
        // Runs last, after storage, logging, dialogs and the language tables are all set up.
        AppInitializer.start(this)
    }

}
