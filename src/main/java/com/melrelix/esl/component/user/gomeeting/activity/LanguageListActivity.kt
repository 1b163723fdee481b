/*
 * Registered with ARouter under the path above, this activity only supplies LanguageListFragment's
 * class to BaseTagActivity through getFragmentClass.
 */
package com.melrelix.esl.component.user.gomeeting.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.component.user.gomeeting.fragment.LanguageListFragment

/**
 * 选择语言的activity
 */
@Route(path = "/GoMeeting_user/languageList")
class LanguageListActivity : BaseTagActivity() {
    override fun getFragmentClass() = LanguageListFragment::class.java
}
