/*
 * Shows the version page: the current version from VersionUtil, a use-statement link that opens an
 * agreement page through ACTION_VIEW, and a fixed record-number line. Tapping the record number
 * copies it to the clipboard, shows a toast and opens WebActivity. A long press only copies it and
 * shows the toast.
 */
package com.melrelix.esl.component.user.gomeeting.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.LanguageUtils
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.AppUtil
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.VersionUtil
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.ui.WebActivity
import com.melrelix.esl.component.user.gomeeting.R
import resources.StringRes2

class VersionFragment : MyBaseTagFragment(R.layout.fragment_version) {
    override fun initView(view: View) {
        view.findViewById<TextView>(com.melrelix.esl.common.tag.R.id.tv_title).text = getString(StringRes2.version_info)
        setToolbarReturnIcon()
        val tvCode = view.findViewById<TextView>(R.id.tv_version_code)
        // The label string and the version text are joined directly, with no separator added here.
        tvCode.text = getString(StringRes2.now_version) + VersionUtil.getVersion(requireContext())
        val tvUseStatement = view.findViewById<TextView>(R.id.tv_use_statement)
        tvUseStatement.setOnClickListener(ClickProxy {
            // Only the language code is compared, so zh with any region, such as zh-TW, gets the
            // first page, while every other language, such as en or fr, gets the en path.
            val uri = if (LanguageUtils.getAppContextLanguage().language == "zh") {
                Uri.parse("https://agreements.example/app-agreement/GoMeeting/index.html")
            } else {
                Uri.parse("https://agreements.example/app-agreement/GoMeeting/en/index.html")
            }
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        })
        val tvCaseNumber = view.findViewById<TextView>(R.id.tv_case_number)
        var content = ""
        content += "ICP备案号："
        content += "粤ICP备00000000号-1" + " >"
        // The shown text ends with " >", but the text copied on tap and on long press is the bare
        // number.
        tvCaseNumber.text = content
        tvCaseNumber.setOnClickListener(ClickProxy {
            AppUtil.copyToClipboard(requireContext(), "粤ICP备00000000号-1", "Label")
            ToastUtil.showToast("ICP备案号已复制到粘贴板")
            startActivity(Intent(requireActivity(), WebActivity::class.java))
        })
        tvCaseNumber.setOnLongClickListener {
            ToastUtil.showToast("ICP备案号已复制到粘贴板")
            AppUtil.copyToClipboard(requireContext(), "粤ICP备00000000号-1", "Label")
            // Returning true consumes the long press, so the click listener's copy and WebActivity
            // launch do not also run.
            true
        }
    }
}
