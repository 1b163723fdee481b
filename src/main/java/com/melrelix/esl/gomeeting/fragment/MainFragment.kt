/*
 * Dispatch fragment that picks the login screen or the store home screen and then finishes its
 * host activity. The shouldShowLogin argument takes priority over shouldShowHome. When neither is
 * set, a pending auto-login sends the user home once and clears the flag; otherwise the user goes
 * to login.
 */
package com.melrelix.esl.gomeeting.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.util.RouterHelper
import gomeetingres.LayoutIds

class MainFragment : Fragment(LayoutIds.fragment_main) {
    private val tag = "MainFragment"
    /**
     * A missing bundle or key counts as false.
     */
    private fun isShouldShowHome(): Boolean = arguments?.getBoolean("shouldShowHome") ?: false
    private fun isShouldShowLogin(): Boolean = arguments?.getBoolean("shouldShowLogin") ?: false


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eLog(tag, "onViewCreated")
        if(isShouldShowLogin()){
            eLog(tag, "收到跳到登录界面指令")
            RouterHelper.navigation("/GoMeeting_login/login")
        }else if(isShouldShowHome()){
            eLog(tag, "收到跳到Home界面指令")
            RouterHelper.navigation("/GoMeeting_store/home")
        }else{
            eLog(tag, "正常跳转到登录界面指令")
            if(ConstantData.needAutoLogin) {
                // The flag is cleared before navigating, so later launches without arguments go to
                // login.
                ConstantData.needAutoLogin = false
                eLog(tag, "============设置完语言，自动登录")

                RouterHelper.navigation("/GoMeeting_store/home")
            }else {
                RouterHelper.navigation("/GoMeeting_login/login")
            }
        }
        // This runs in every branch, so the host activity closes once the route has been
        // requested.
        requireActivity().finish()
    }

}
