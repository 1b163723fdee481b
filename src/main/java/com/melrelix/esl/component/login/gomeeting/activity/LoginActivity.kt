/*
 * Activity reachable through ARouter at the login path; it gives BaseTagActivity the LoginFragment
 * class as the fragment it should host.
 */
package com.melrelix.esl.component.login.gomeeting.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.component.login.gomeeting.fragment.LoginFragment

@Route(path = "/GoMeeting_login/login")
class LoginActivity : BaseTagActivity() {
    override fun getFragmentClass(): Class<out MyBaseTagFragment> {
        return LoginFragment::class.java
    }
}
