/*
 * Lets the user pick an app language and save it. initView loads ConstantData.localeLanguageList,
 * drops the "es" and "ru" entries, preselects the entry matching ConstantData.language and wires
 * the toolbar save button to a confirmation dialog. On confirm, changeLanguage sends the chosen
 * code through UserViewModel; when msgCode is 200 it stores the returned msg as the current
 * language, sets needAutoLogin, applies the entry's Locale, finishes the activity and posts
 * ExitToLoginEvent, otherwise it shows msg as a toast.
 */
package com.melrelix.esl.component.user.gomeeting.fragment

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LanguageUtils
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.eLog
import com.melrelix.common.util.setRecyclerView
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.entity.ExitToLoginEvent
import com.melrelix.esl.common.vm.UserViewModel
import com.melrelix.esl.component.user.gomeeting.R
import com.melrelix.esl.component.user.gomeeting.adapter.LanguageListAdapter
import app.resource.StringResourceIds
import resources.ColorRes2
import resources.StringRes2
import java.util.Locale
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

//语言列表
class LanguageListFragment : MyBaseTagFragment(R.layout.fragment_language_list) {
    private lateinit var adapter: LanguageListAdapter
    /**
     * Each entry is (language code, (display name, Locale)): the code is compared with
     * ConstantData.language and sent to the server, the name is shown in the row, and the Locale
     * is applied locally.
     */
    private lateinit var list: ArrayList<Pair<String, Pair<String, Locale>>>
    private lateinit var viewModel: UserViewModel
    private fun changeLanguage() {
        //没有选中任何语言，不切换
        if (adapter.selectedPosition < 0) {
            return
        }
        //切换选中的语言
        val languageData=list[adapter.selectedPosition].first
        //若选中的还是现在的语言，不切换
        if (languageData == ConstantData.language) {
            return
        }
        lifecycleScope.launch {
            //先通知后台切换语言
            val result = viewModel.changeLanguage(languageData)
            //切换成功，同时切换本地语言
            if (result.msgCode == 200) {

                // The stored language is the msg returned by the server, not languageData itself.
                ConstantData.language = result.msg
                val data= list[adapter.selectedPosition].second.second

                //切换本地语言
                this@LanguageListFragment.eLog("设置自动登录")
                ConstantData.needAutoLogin=true
                this@LanguageListFragment.eLog("将要设置的语言： "+data.toString())

                // The Locale is applied before the activity finishes and the exit-to-login event
                // is posted, with needAutoLogin already true by then.
                LanguageUtils.applyLanguage(data)
                requireActivity().finish()
                EventBus.getDefault().post(ExitToLoginEvent())

            } else {
                //切换失败
                ToastUtil.showToast(result.msg)
            }
        }
    }


    override fun initView(view: View) {

        viewModel = initViewModel(UserViewModel::class.java)

        //设置toolbar标题栏
        view.findViewById<TextView>(com.melrelix.common.R.id.tv_title).text = getString(StringRes2.language_set)
        //设置返回按钮
        setToolbarReturnIcon()
        //设置toolbar右侧保存功能
        val toolbarRight = view.findViewById<TextView>(com.melrelix.common.R.id.tv_title_right)
        toolbarRight.text = getString(StringResourceIds.save)
        toolbarRight.setTextColor(getColor(ColorRes2.main_color))
        toolbarRight.setTypeface(null, Typeface.BOLD)
        toolbarRight.isVisible = true

        list = ConstantData.localeLanguageList
        //根据语言，删掉 不需要语言
        list.removeIf { it.first == "es" ||it.first == "ru"}
        //设置保存按钮的监听
        toolbarRight.setOnClickListener(ClickProxy {
            //切换语言，先提示用户，弹窗
            val message = getString(StringRes2.change_langguage)
            showCustomDialog(message) {
                changeLanguage()
            }
        })
        //设置adapter
        adapter = LanguageListAdapter(list)
        //选中当前语言
        for (i in list.indices){
            if(list[i].first == ConstantData.language){
                adapter.selectedPosition = i
            }
        }


        setRecyclerView(view, R.id.rv_language, adapter)
        //返回键监听
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Back goes through navigateUp instead of the default back handling while this
                // fragment's lifecycle is active.
                override fun handleOnBackPressed() {
                    navigateUp()
                }
            }
        )
    }
}
