/*
 * Application class for the login module: onCreate runs the base setup, then initModuleApp, then
 * initModuleData, and each of those only writes an error-level log line here.
 */
package com.melrelix.esl.component.login.gomeeting

import android.app.Application
import com.melrelix.esl.common.BaseTagApp
import com.valnora.esl.tagble_v3.utils.LogUtil

class LoginApp : BaseTagApp() {
    override fun initModuleApp(application: Application) {
        LogUtil.e("LoginApp", "initModuleApp")
    }

    override fun initModuleData(application: Application) {
        LogUtil.e("LoginApp", "initModuleData")
    }

    override fun onCreate() {
        super.onCreate()
        initModuleApp(this)
        initModuleData(this)
    }
}
