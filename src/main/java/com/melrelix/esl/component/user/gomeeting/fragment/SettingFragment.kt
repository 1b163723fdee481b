/*
 * Builds the settings page with a language row, a logout row and a bottom button. The row and the
 * button each ask for confirmation through showCustomDialog before acting. The row sends the
 * stored userId to UserViewModel.logout, blanks the saved credentials on success and then takes
 * the same exit path the button uses. exit finishes the host activity and posts an
 * ExitToLoginEvent on the default EventBus.
 */
package com.melrelix.esl.component.user.gomeeting.fragment

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.ToastUtil
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.entity.ExitToLoginEvent
import com.melrelix.esl.common.util.DataStoreUtil
import com.melrelix.esl.common.util.RouterHelper
import com.melrelix.esl.common.vm.UserViewModel
import com.melrelix.esl.component.user.gomeeting.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import resources.StringRes2

class SettingFragment : MyBaseTagFragment(R.layout.fragment_setting) {
    private lateinit var userViewModel: UserViewModel
    override fun initView(view: View) {
        view.findViewById<TextView>(com.melrelix.esl.common.tag.R.id.tv_title).text = getString(StringRes2.setting)
        setToolbarReturnIcon()
        // userViewModel is assigned before any click listener can fire, so logout never finds it
        // unset.
        userViewModel = initViewModel(UserViewModel::class.java)
        val llLanguage = view.findViewById<LinearLayout>(R.id.ll_language)
        llLanguage.setOnClickListener(ClickProxy {
            RouterHelper.navigation("/GoMeeting_user/languageList")
        })
        val llLogout = view.findViewById<LinearLayout>(R.id.ll_logout)
        llLogout.setOnClickListener(ClickProxy {
            showCustomDialog(getString(StringRes2.logoff_tip),
                getString(StringRes2.logoff_tip2)) {
                logout()
            }
        })
        val btnBottom = view.findViewById<AppCompatButton>(R.id.btn_bottom)
        btnBottom.text = getString(StringRes2.logout)
        btnBottom.setOnClickListener(ClickProxy {
            showCustomDialog(getString(StringRes2.exit_login)) {
                exit()
            }
        })
        // The fragment itself is the owner, so this callback lasts until the fragment is
        // destroyed, and back calls navigateUp instead of leaving the activity as the personal tab
        // does.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateUp()
            }
        })
    }

    private fun logout() {
        showLoadingDialog()
        // Reading userId and calling logout both run on Dispatchers.IO, and the loading dialog is
        // dismissed before the result code is checked, whatever that code is.
        lifecycleScope.launch(Dispatchers.IO) {
            val data = DataStoreUtil.getStringData("userId")
            val userBean = userViewModel.logout(data)
            dismissLoadingDialog()
            // Only a msgCode of 200 counts as success; on any other code a non-empty msg is shown,
            // otherwise nothing is shown and the page stays open.
            if (userBean.msgCode == 200) {
                ToastUtil.showToast(getString(StringRes2.logout_success))
                // The four stored keys are overwritten with empty strings rather than removed, and
                // this happens before exit runs.
                DataStoreUtil.putData("account", "")
                DataStoreUtil.putData("password", "")
                DataStoreUtil.putData("token", "")
                DataStoreUtil.putData("userId", "")
                exit()
            } else if (!TextUtils.isEmpty(userBean.msg)) {
                ToastUtil.showToast(userBean.msg)
            }
        }
    }

    private fun exit() {
        // The activity is asked to finish first, so the event is posted after the close has
        // started.
        requireActivity().finish()
        EventBus.getDefault().post(ExitToLoginEvent())
    }
}
