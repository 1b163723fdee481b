/*
 * Shows the user's merchant name, login name, phone and email. initView first fills the fields
 * from ConstantData.getUserInfo so something shows at once, then getInfo requests user info
 * through UserViewModel in the lifecycle scope; when the response code is 200, updateInfo reads
 * ConstantData.getUserInfo again and refills the fields.
 */
package com.melrelix.esl.component.user.gomeeting.fragment

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.vm.UserViewModel
import com.melrelix.esl.component.user.gomeeting.R
import com.melrelix.esl.component.user.gomeeting.databinding.FragmentAccountInfoBinding
import kotlinx.coroutines.launch
import resources.StringRes2

// 账户详情

class AccountInfoFragment : MyBaseTagFragment(R.layout.fragment_account_info) {
    private val binding by FragmentBindingDelegate(FragmentAccountInfoBinding::class.java)
    private lateinit var viewModel: UserViewModel

    private fun getInfo() {
        lifecycleScope.launch {
            //获取用户信息
            val response = viewModel.getUserInfo()
            // Any other code leaves the fields as they were and shows no message.
            if (response.code == 200){
                updateInfo()
            }
        }
    }

    private fun updateInfo() {
        //更新ui
        val info = ConstantData.getUserInfo
        // A missing info object or a null field shows as empty text rather than "null".
        binding.tvMerchantName.text = info?.merchantName ?: ""
        binding.tvAccountName.text = info?.loginName ?: ""
        binding.tvPhoneNumber.text = info?.mobile ?: ""
        binding.tvEmail.text = info?.email ?: ""
    }

    override fun initView(view: View) {
        //设置标题栏文字
        view.findViewById<TextView>(com.melrelix.esl.common.tag.R.id.tv_title).text = this.getString(
            StringRes2.account_info)
        //设置返回按钮
        setToolbarReturnIcon()
        // Must be set before getInfo, whose coroutine calls the view model.
        viewModel = initViewModel(UserViewModel::class.java)
        updateInfo()
        getInfo()
    }
}
