/*
 * Runs a login screen that restores the saved account, password and server address, checks the
 * entered address, and logs in with an MD5 hash of the password. On success it saves the login
 * data and address history, fetches the system version, then routes to the home page. initView
 * wires the listeners, the agreement link and the first-launch privacy dialog, and onClick handles
 * every tap. The agreement toggle isChecked must be on before login runs, and checkInput must pass
 * before loginGoMeeting is called. checkIpInput writes the scheme and host to TagApiProvider
 * during checking, so they are already changed if a later check fails.
 */
package com.melrelix.esl.component.login.gomeeting.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.LanguageUtils
import com.gyf.immersionbar.ImmersionBar
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.PopMenu
import com.kongzue.dialogx.interfaces.OnBindView
import com.melrelix.common.extension.FragmentBindingDelegate
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.DeviceIPManager
import com.melrelix.common.util.InputMethodUtil
import com.melrelix.common.util.Md5Util
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.UrlUtil
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.util.DataStoreUtil
import com.melrelix.esl.common.util.RouterHelper
import com.melrelix.esl.common.vm.UserViewModel
import com.melrelix.esl.component.login.gomeeting.R
import com.melrelix.esl.component.login.gomeeting.databinding.FragmentLoginBinding
import com.melrelix.esl.template.TemplateUtil

import app.resource.StringResourceIds

import resources.ColorRes2
import resources.StringRes2

import config.TagApiProvider

import config.FeatureFlags

import com.dc.spannablehelper.ChangeItem
import com.dc.spannablehelper.SpannableHelper
import com.dc.spannablehelper.TextClickListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class LoginFragment : MyBaseTagFragment(R.layout.fragment_login), View.OnClickListener {

    /**
     * Tracks whether the password field shows plain text; each tap on the eye icon flips it and
     * swaps both the input type and the icon.
     */
    private var isShowPassword = false

    private val binding: FragmentLoginBinding by FragmentBindingDelegate(FragmentLoginBinding::class.java)

    private lateinit var userViewModel: UserViewModel

    /**
     * Stays null until initView creates it, so every use goes through ?. and does nothing before
     * then.
     */
    private var deviceIPManager: DeviceIPManager? = null


    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    /**
     * Back press finishes the whole activity instead of popping the back stack; the callback is
     * bound to viewLifecycleOwner, so it goes away with the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //返回退出APP事件处理
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,object : OnBackPressedCallback(true
        ) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        })

    }

    override fun initView(view: View) {

        // Runs the template icon setup on the IO dispatcher so it does not block view setup on the
        // main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            TemplateUtil.setTemplateIcon(requireContext())
        }

        userViewModel = initViewModel(UserViewModel::class.java)
        // The clear, more and login buttons go through ClickProxy, while the eye icon uses this
        // fragment directly as its listener.
        binding.btnLogin.setOnClickListener(ClickProxy(this))
        binding.ivClearAccount.setOnClickListener(ClickProxy(this))
        binding.ivClearPsw.setOnClickListener(ClickProxy(this))
        binding.ivClearIp.setOnClickListener(ClickProxy(this))
        binding.ivMore.setOnClickListener(ClickProxy(this))
        binding.ivPasswordShow.setOnClickListener(this)
        binding.loginInputAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Hides the clear icon whenever the account field is empty; INVISIBLE keeps its layout
            // space, so the field does not shift.
            override fun afterTextChanged(s: Editable?) {
                if (binding.loginInputAccount.text.toString().isEmpty()) {
                    binding.ivClearAccount.visibility = View.INVISIBLE
                } else {
                    binding.ivClearAccount.visibility = View.VISIBLE
                }
            }

        })

        binding.loginInputPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // An empty password hides both the clear icon and the eye toggle, since neither has
            // anything to act on.
            override fun afterTextChanged(s: Editable?) {
                if (binding.loginInputPassword.text.toString().isEmpty()) {
                    binding.ivClearPsw.visibility = View.INVISIBLE
                    binding.ivPasswordShow.visibility = View.INVISIBLE
                } else {
                    binding.ivClearPsw.visibility = View.VISIBLE
                    binding.ivPasswordShow.visibility = View.VISIBLE
                }
            }

        })


        // The watchers are added before these setText calls, so restoring saved values already
        // sets the clear and eye icons correctly on first display.
        binding.loginInputAccount.setText(DataStoreUtil.getStringData("account"))
        binding.loginInputPassword.setText(DataStoreUtil.getStringData("password"))
        binding.loginInputIp.setText(DataStoreUtil.getStringData("ip_address"))

        // The clickable span runs from the first 《 through the first 》 inclusive; for "Agree
        // 《Terms》", start is 6 and end is 12 + 1 = 13. The string must contain both marks, or
        // indexOf gives -1 and the range is invalid.
        val agreement = getString(StringRes2.agreement)
        val spannable = SpannableString(agreement)
        val startIndex = agreement.indexOf("《")
        val endIndex = agreement.indexOf("》") + 1

        spannable.setSpan(object : ClickableSpan() {

            // Opens the Chinese agreement page only when the app language is exactly "zh", and the
            // English page otherwise.
            override fun onClick(widget: View) {
                // 跳转到隐私协议指定地址
                val uri: Uri = if (LanguageUtils.getAppContextLanguage().language == "zh") {
                    "https://agreement.example/app-agreement/index.html".toUri()
                } else {
                    "https://agreement.example/app-agreement/en/index.html".toUri()
                }

                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(requireContext(), R.color.private_agrement)
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvUrl.text = spannable
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the link text
        // is only colored.
        binding.tvUrl.movementMethod = LinkMovementMethod.getInstance()
        // Tapping the row or the agreement text flips the agreement toggle that gates login.
        binding.llUrl.setOnClickListener(ClickProxy {
            settingCheckbox()
        })
        binding.tvUrl.setOnClickListener {
            settingCheckbox()
        }
        test()
        deviceIPManager = DeviceIPManager()

        // The privacy dialog shows on every start until the user taps agree, which stores
        // FIRST_START_UP as true.
        if (!DataStoreUtil.getBoolData("FIRST_START_UP")){
            showPrivacyDialog()
        }
        // Any language code containing "zh" maps to "zh" and everything else to "en". The link
        // handlers instead test for an exact "zh" match.
        val currentLang = LanguageUtils.getAppContextLanguage().language
        val curLang =
            if (currentLang.contains("zh")) {
                "zh"
            } else {
                "en"
            }
        ConstantData.language = curLang

    }
    /**
     * Agreement state is held only in memory and starts unchecked whenever the fragment is
     * created; it is not saved.
     */
    private var isChecked = false
    private fun settingCheckbox() {
        isChecked = !isChecked
        if (isChecked) {
            binding.cbAgree.background = resources.getDrawable(R.mipmap.login_cb_s)
        } else {
            binding.cbAgree.background = resources.getDrawable(R.mipmap.login_cb_n)
        }
    }

    private fun showPrivacyDialog() {
        // launchWhenResumed suspends until the fragment is resumed, then waits 100 ms before
        // building the dialog.
        lifecycleScope.launchWhenResumed {
            delay(100)
            // The dialog is not cancelable, so only the agree or disagree buttons can close it.
            CustomDialog.build().setCancelable(false).setCustomView(
                object : OnBindView<CustomDialog>(R.layout.dialog_policy) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        val tvDialogTitle = v?.findViewById<TextView>(R.id.tv_dialog_title)
                        tvDialogTitle?.text = getString(StringRes2.app_agreement_read_tip_title)
                        val tvDialogMessage = v?.findViewById<TextView>(R.id.tv_dialog_message)
                        tvDialogMessage?.text = getString(StringRes2.app_agreement_read_tip_content)
                        // 协议和隐私
                        val message = tvDialogMessage!!
                        // Colors the privacy name phrase inside the message and makes it
                        // clickable, so it opens the same agreement page as the screen link.
                        SpannableHelper
                            .with(message, message.text.toString())
                            .addChangeItem(
                                ChangeItem(
                                    getString(StringResourceIds.privacy_name),
                                    ChangeItem.Type.COLOR,
                                    getColor(ColorRes2.main_color),
                                    true
                                )
                            )
                            .setTextClickListener(object : TextClickListener {
                                override fun onTextClick(clickContent: String) {
                                    // 跳转到协议地址
                                    val uri: Uri = if (LanguageUtils.getAppContextLanguage().language == "zh") {
                                        "https://agreement.example/app-agreement/index.html".toUri()
                                    } else {
                                        "https://agreement.example/app-agreement/en/index.html".toUri()
                                    }
                                    val intent = Intent(Intent.ACTION_VIEW, uri)
                                    startActivity(intent)
                                }

                            })
                            .build()
                        val tvDialogCancel = v?.findViewById<TextView>(R.id.tv_dialog_btn_cancel)
                        val tvDialogOK = v?.findViewById<TextView>(R.id.tv_dialog_btn_ok)
                        tvDialogCancel?.text = getString(StringResourceIds.disagree)
                        tvDialogOK?.text = getString(StringResourceIds.agree)
                        // Disagreeing closes the dialog and finishes the activity without storing
                        // the first-start flag, so the dialog returns on the next launch.
                        tvDialogCancel?.setOnClickListener {
                            dialog?.dismiss()
                            requireActivity().finish()
                        }
                        tvDialogOK?.setOnClickListener {
                            dialog?.dismiss()
                            DataStoreUtil.putData("FIRST_START_UP",true)
                        }
                    }

                }
            )
                .setMaskColor(resources.getColor(com.kongzue.dialogx.R.color.black30))
                .show()
        }
    }

    private fun test() {
    }


    private fun toMain() {
        RouterHelper.navigation("/GoMeeting_store/home")
        activity?.finish()
    }

    /**
     * Shows a loading dialog while it fetches the system version. A code of 200 stores the
     * returned version, and any other code stores an empty string. Navigation to home happens in
     * both cases.
     */
    private fun getSystemInfo() {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoadingDialog()
            val result = userViewModel.getSystemVersion()
            dismissLoadingDialog()
            if (result.code == 200) {
                eLog("系统版本号为" + result.data)
                FeatureFlags.setSystemVersion(result.data)
            } else {
                eLog("系统版本号为：无法获取系统版本号")
                FeatureFlags.setSystemVersion("")
            }
            // Navigates to the home route and finishes this activity, so back from home does not
            // return to login.
            toMain()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_login -> {
                // Login is blocked with a toast until the agreement toggle is on; no input is
                // checked before this.
                if (!isChecked){
                    ToastUtil.showToast(getString(StringRes2.agree_agreement))
                    return
                }
                // trim { it <= ' ' } strips leading and trailing spaces and control characters
                // from each field.
                val loginAccount = binding.loginInputAccount.text.toString().trim { it <= ' ' }
                val loginPsw = binding.loginInputPassword.text.toString().trim { it <= ' ' }
                val ipAddress = binding.loginInputIp.text.toString().trim { it <= ' ' }
                // checkInput shows its own toast on failure, so this simply returns.
                if (!checkInput(loginAccount, loginPsw, ipAddress)) return

                showLoadingDialog(loadingText = getString(StringResourceIds.loging), delay = 500)

                // Only the MD5 hash of the password is sent. The observer is tied to the
                // fragment's lifecycle, and each tap on login starts a new request with its own
                // observation.
                userViewModel.loginGoMeeting(
                    loginAccount,
                    Md5Util.md5(loginPsw),
                    ipAddress,
                ).observe(this) {
                    //关闭进度弹窗
                    dismissLoadingDialog()
                    // Any msgCode other than 200 counts as failure: the server message is shown if
                    // present, otherwise a generic login-failed text, and nothing is saved.
                    if (it.msgCode != 200) {
                        if (TextUtils.isEmpty(it.msg)) {
                            ToastUtil.showToast(getString(StringResourceIds.login_fail))
                        } else {
                            ToastUtil.showToast(it.msg)
                        }
                        return@observe
                    }
                    //记录ip地址
                    deviceIPManager?.addIP(ipAddress)

                    //账号保存（不保存密码）
                    val bundle = bundleOf(
                        "account" to loginAccount,
                        "password" to "",
                        "ip_address" to ipAddress,
                        "ip_address_array" to deviceIPManager?.getIP()
                    )
                    //保存登录信息
                    DataStoreUtil.putLoginData(bundle)
                    //获取系统信息
                    getSystemInfo()
                }
            }

            R.id.iv_clear_account -> {
                binding.loginInputAccount.setText("")
                InputMethodUtil.showSoftInput(requireContext(), binding.loginInputAccount)
            }

            R.id.iv_clear_psw -> {
                binding.loginInputPassword.setText("")
                InputMethodUtil.showSoftInput(requireContext(), binding.loginInputPassword)
            }

            R.id.iv_clear_ip -> {
                binding.loginInputIp.setText("")
                InputMethodUtil.showSoftInput(requireContext(), binding.loginInputIp)
            }

            R.id.iv_more -> {
                // Reloads the address history from storage on every tap, so it includes addresses
                // added by earlier logins.
                deviceIPManager?.parseArrays(DataStoreUtil.getStringData("ip_address_array"))
                eLog("IP数组:" + deviceIPManager?.getIP())
                // The popup menu appears only when the history is not empty; picking an item puts
                // that text into the address field.
                if (deviceIPManager?.getArrays()?.isNotEmpty() == true) {
                    PopMenu.show(
                        binding.viewLine, deviceIPManager?.getArrays()!!
                    ).setAlignGravity(Gravity.BOTTOM)
                        .setOnMenuItemClickListener { _, text, _ ->
                            binding.loginInputIp.setText(text)
                            false
                        }
                }
            }

            R.id.iv_password_show -> {
                isShowPassword = !isShowPassword
                if (isShowPassword) {
                    // Switches to visible-password text; the else branch restores the masked
                    // password type.
                    binding.loginInputPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    binding.ivPasswordShow.background =
                        resources.getDrawable(R.drawable.vector_drawable_eye_open)
                } else {
                    binding.loginInputPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    binding.ivPasswordShow.background =
                        resources.getDrawable(R.drawable.vector_drawable_eye_close)
                }
                // Moves the cursor to the length of the trimmed text, which is the end unless the
                // password has trailing spaces or control characters.
                binding.loginInputPassword
                    .setSelection(binding.loginInputPassword.text.toString().trim { it <= ' ' }.length)
            }
        }
    }

    /**
     * Returning null means this screen sets no toolbar.
     */
    override fun setToolbarId(): Int? {
        return null
    }

    /**
     * Checks in order: account, password and address must be non-empty, then the address must not
     * contain the default scheme text. Next, scheme + "://" + address must parse as an HttpUrl,
     * then checkIpInput runs, then the part before any colon must be non-empty, and finally
     * UrlUtil.isValidUrl must accept it. The first failure shows its toast and returns false.
     */
    private fun checkInput(
        loginAccount: String,
        loginPsw: String,
        ipAddress: String
    ): Boolean {
        if (TextUtils.isEmpty(loginAccount)) {
            ToastUtil.showToast(getString(StringResourceIds.input_account_text))
            return false
        }
        if (TextUtils.isEmpty(loginPsw)) {
            ToastUtil.showToast(getString(StringResourceIds.input_password_text))
            return false
        }
        if (TextUtils.isEmpty(ipAddress)) {
            ToastUtil.showToast(getString(StringResourceIds.input_ip_address_text))
            return false
        }
        // This matches the scheme text anywhere in the address, not only as a prefix.
        if (ipAddress.contains(TagApiProvider.getDefaultScheme())) {
            ToastUtil.showToast(getString(StringResourceIds.no_need_input_http))
            return false
        }
        if ((TagApiProvider.getDefaultScheme() + "://" + ipAddress).toHttpUrlOrNull() == null) {
            ToastUtil.showToast(getString(StringResourceIds.input_url_error))
            return false
        } else {
            if (!checkIpInput(ipAddress)) return false
        }

        // The address is split on ":" and its first part is checked as the host.
        val s = ipAddress.split(":".toRegex()).toTypedArray()
        if (TextUtils.isEmpty(s[0])) {
            ToastUtil.showToast(getString(StringResourceIds.please_input_ip))
            return false
        }

        if (!UrlUtil.isValidUrl(ipAddress)) {
            ToastUtil.showToast(getString(StringResourceIds.host_error))
            return false
        }
        //隐藏键盘和关闭光标
        binding.loginInputAccount.clearFocus()
        binding.loginInputPassword.clearFocus()
        binding.loginInputIp.clearFocus()
        //隐藏输入法
        InputMethodUtil.hiddenSoftInput(requireActivity())
        return true
    }

    private fun checkIpInput(ipAddress: String): Boolean {
        if (ipAddress.contains(TagApiProvider.getDefaultScheme())) {
            val httpUrl = ipAddress.toHttpUrl()
            TagApiProvider.setScheme(httpUrl.scheme)
            TagApiProvider.setHost(httpUrl.host)
        } else {
            if (ipAddress.contains(":")) {
                ToastUtil.showToast(getString(StringResourceIds.please_input_no_port))
                return false
            } else {
                TagApiProvider.setScheme(TagApiProvider.getDefaultScheme())
                TagApiProvider.setHost(ipAddress)
            }
        }
        return true
    }


}
