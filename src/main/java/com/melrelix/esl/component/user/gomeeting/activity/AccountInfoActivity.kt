/*
 * Registered with ARouter under the path above, this activity only supplies AccountInfoFragment's
 * class to BaseTagActivity through getFragmentClass.
 */
package com.melrelix.esl.component.user.gomeeting.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.component.user.gomeeting.fragment.AccountInfoFragment

/**
 * 账户详情的activity
 */
@Route(path = "/GoMeeting_user/info")
class AccountInfoActivity : BaseTagActivity() {
    override fun getFragmentClass() = AccountInfoFragment::class.java
}
