/*
 * Application class for the store module: onCreate runs the base setup, then initModuleApp, then
 * initModuleData, and each of those only writes an error-level log line tagged "store".
 */
package com.melrelix.esl.component.store.gomeeting

import android.app.Application
import com.melrelix.esl.common.BaseTagApp
import com.valnora.esl.tagble_v3.utils.LogUtil

class StoreApp : BaseTagApp() {
    override fun initModuleApp(application: Application) {
        LogUtil.e("store", "initModuleApp")
    }

    override fun initModuleData(application: Application) {
        LogUtil.e("store", "initModuleData")
    }

    override fun onCreate() {
        super.onCreate()
        initModuleApp(this)
        initModuleData(this)
    }
}
