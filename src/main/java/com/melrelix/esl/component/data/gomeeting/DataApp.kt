/*
 * Registers this data module's service with ServiceFactory when the application is created; the
 * data step only logs.
 */
package com.melrelix.esl.component.data.gomeeting

import android.app.Application

import com.melrelix.esl.common.BaseTagApp
import com.melrelix.esl.common.util.ServiceFactory
import com.melrelix.esl.component.data.gomeeting.service.DataService
import com.valnora.esl.tagble_v3.utils.LogUtil

class DataApp : BaseTagApp() {
    override fun initModuleApp(application: Application) {
        LogUtil.e("DataApp", "initModuleApp")
        //服务注册
        ServiceFactory.doorDataService = DataService()
    }

    override fun initModuleData(application: Application) {
        LogUtil.e("DataApp", "initModuleData")

    }

    override fun onCreate() {
        super.onCreate()
        // Service registration runs before initModuleData, so any data setup added there can rely
        // on ServiceFactory.doorDataService.
        initModuleApp(this)
        initModuleData(this)
    }

}
