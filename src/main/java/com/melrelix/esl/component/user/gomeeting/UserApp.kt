/*
 * Sets up the user module at application start: onCreate runs the base setup, then initModuleApp,
 * which puts a new UserService into ServiceFactory.userService, then initModuleData.
 */
package com.melrelix.esl.component.user.gomeeting

import android.app.Application
import com.melrelix.esl.common.BaseTagApp
import com.melrelix.esl.common.util.ServiceFactory
import com.melrelix.esl.component.user.gomeeting.service.UserService
import com.valnora.esl.tagble_v3.utils.LogUtil

class UserApp :BaseTagApp() {
    override fun onCreate() {
        super.onCreate()
        initModuleApp(this)
        initModuleData(this)
    }

    override fun initModuleApp(application: Application) {
        LogUtil.e("UserApp","initModuleApp")
        ServiceFactory.userService = UserService()
    }

    override fun initModuleData(application: Application) {
        LogUtil.e("UserApp","initModuleData")
    }
}
