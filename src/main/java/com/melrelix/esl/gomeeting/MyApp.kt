/*
 * Sets up the application when it is created. It installs the shared navigator, starts Bugly crash
 * reporting, initializes AppConfigManager, and then runs two passes over the module class names
 * that AppConfig lists. The first pass calls initModuleApp on each module and the second calls
 * initModuleData. Each pass loads and instantiates every module class again, so each module object
 * is built twice.
 */
package com.melrelix.esl.gomeeting

import android.app.Application
import com.melrelix.common.util.BaseAppConfig
import com.melrelix.common.util.NewNavigator
import com.melrelix.esl.common.BaseTagApp
import com.melrelix.esl.common.util.AppConfig
import com.melrelix.esl.common.util.AppConfigManager
import com.tencent.bugly.crashreport.CrashReport

class MyApp : BaseTagApp(), Application.ActivityLifecycleCallbacks {
    companion object {
        private var instance : MyApp? = null


    }

    override fun initModuleApp(application: Application) {

        AppConfig.loadModuleApps(application).forEach {
            // If a module class can't be found or created, or isn't a BaseTagApp, the error is
            // printed and that module is skipped; the rest of the loop still runs.
            try {
                val mBaseApp = Class.forName(it).newInstance() as BaseTagApp
                mBaseApp.initModuleApp(this)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initModuleData(application: Application) {
        AppConfig.loadModuleApps(application).forEach {
            try {
                val mBaseApp = Class.forName(it).newInstance() as BaseTagApp
                mBaseApp.initModuleData(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onCreate() {
        super.onCreate()
        instance = this

        BaseAppConfig.navigator = NewNavigator
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true)
        AppConfigManager.initialize(this)
        // The app-init pass finishes for all loadable modules before the data-init pass starts.
        initModuleApp(this)

        initModuleData(this)
    }


}
