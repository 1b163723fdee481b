/*
 * Shows the personal tab: a bundled avatar image, the login name and merchant name read from
 * ConstantData, and three rows that route to the account info, version and settings pages. On
 * setup the two labels are filled at once from whatever ConstantData already holds. A coroutine
 * then asks UserViewModel for user info and fills them again from ConstantData when the reply code
 * is 200. Back presses on this screen go to finishOnSecondBack.
 */
package com.melrelix.esl.component.user.gomeeting.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.util.RouterHelper
import com.melrelix.esl.common.vm.UserViewModel
import com.melrelix.esl.component.user.gomeeting.R
import kotlinx.coroutines.launch
import resources.StringRes2
import transformation.AvatarTransformation

class PersonalFragment : MyBaseTagFragment(R.layout.fragment_personal), View.OnClickListener {
    override fun addBackPressedCallback() {
        // The callback is registered against viewLifecycleOwner, so it is removed when the
        // fragment's view is destroyed and a recreated view does not stack a second one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back leaves the whole activity, after asking, instead of popping a fragment.
                    finishOnSecondBack()
                }
            })
    }

    private lateinit var viewModel: UserViewModel
    override fun initView(view: View) {
        // viewModel must be assigned here before getInfo runs, because getInfo reads this lateinit
        // field and would throw if it were still unset.
        viewModel = initViewModel(UserViewModel::class.java)
        view.findViewById<TextView>(com.melrelix.esl.common.tag.R.id.tv_title).text = getString(StringRes2.title_person)
        // All three rows share this fragment as listener through ClickProxy, and onClick tells
        // them apart by view id.
        view.findViewById<LinearLayout>(R.id.ll_account_info)
            .setOnClickListener(ClickProxy(this))
        view.findViewById<LinearLayout>(R.id.ll_version)
            .setOnClickListener(ClickProxy(this))
        view.findViewById<LinearLayout>(R.id.ll_setting)
            .setOnClickListener(ClickProxy(this))
        // The avatar is always the bundled mipmap, cropped to fill and passed through
        // AvatarTransformation, and it never comes from the user info.
        Glide.with(this).load(R.mipmap.avatar).centerCrop()
            .apply(RequestOptions.bitmapTransform(AvatarTransformation()))
            .into(view.findViewById<ImageView>(R.id.iv_person_user_picture))
        // Filling from cached values first means the labels show something before the request
        // returns, and they stay as they are if the code is not 200.
        updateInfo()
        getInfo()
    }

    private fun getInfo() {
        // lifecycleScope cancels this request if the fragment is destroyed before getUserInfo
        // returns.
        lifecycleScope.launch {
            val result = viewModel.getUserInfo()
            if (result.code == 200) {
                updateInfo()
            }
        }
    }

    private fun updateInfo() {
        // If getRootView() is null nothing is set; if getUserInfo or a field is null, the label
        // gets null text and shows empty.
        getRootView()?.findViewById<TextView>(R.id.tv_person_user_name)
            ?.text = ConstantData.getUserInfo?.loginName
        getRootView()?.findViewById<TextView>(R.id.tv_person_user_address)
            ?.text = ConstantData.getUserInfo?.merchantName
    }

    override fun onClick(v: View) {
        // Any id other than the three rows falls through the when and does nothing.
        when (v.id) {
            R.id.ll_account_info -> RouterHelper.navigation("/GoMeeting_user/info")
            R.id.ll_version -> RouterHelper.navigation("/GoMeeting_user/version")
            R.id.ll_setting -> RouterHelper.navigation("/GoMeeting_user/setting")
        }
    }

}
