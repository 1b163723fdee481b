/*
 * Puts a new TagService into ServiceFactory.doorTagService and logs each setup stage. onCreate
 * runs the service setup before the data setup, which here only logs.
 */
package com.melrelix.esl.component.tag.gomeeting

import android.app.Application
import com.melrelix.esl.common.BaseTagApp
import com.melrelix.esl.common.util.ServiceFactory
import com.melrelix.esl.component.tag.gomeeting.service.TagService
import com.valnora.esl.tagble_v3.utils.LogUtil

class TagApp : BaseTagApp() {
    override fun initModuleApp(application: Application) {
        LogUtil.e("TagApp","initModuleApp");
        ServiceFactory.doorTagService = TagService()
    }

    override fun initModuleData(application: Application) {
        LogUtil.e("TagApp","initModuleData")
    }

    override fun onCreate() {
        super.onCreate()
        initModuleApp(this)
        initModuleData(this)
    }
}
