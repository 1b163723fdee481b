/*
 * Registered with ARouter under the path above, this activity only supplies SettingFragment's
 * class to BaseTagActivity through getFragmentClass.
 */
package com.melrelix.esl.component.user.gomeeting.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.component.user.gomeeting.fragment.SettingFragment

/**
 * 设置的activity
 */
@Route(path = "/GoMeeting_user/setting")
class SettingActivity : BaseTagActivity() {
    override fun getFragmentClass() = SettingFragment::class.java
}
