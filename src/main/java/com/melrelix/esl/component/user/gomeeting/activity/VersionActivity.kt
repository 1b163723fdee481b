/*
 * Registered with ARouter under the path above, this activity only supplies VersionFragment's
 * class to BaseTagActivity through getFragmentClass.
 */
package com.melrelix.esl.component.user.gomeeting.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.component.user.gomeeting.fragment.VersionFragment

/**
 * 版本的activity
 */
@Route(path = "/GoMeeting_user/version")
class VersionActivity : BaseTagActivity() {
    override fun getFragmentClass() = VersionFragment::class.java
}
