/*
 * Base fragment for screens hosted by a BaseTagActivity: it wires view-model responses to toasts
 * and a login-exit event, sends navigation through RouterHelper, wraps DialogX message, custom and
 * wait dialogs, and gates Bluetooth and camera actions behind a permission check. The host
 * activity is captured in onAttach, so navigation, result registration and cleanup only work after
 * attach. Result callbacks are registered on the activity per request code and tracked here, so
 * onDestroyView can unregister each one. Permission flows run in a fixed order: check, explanatory
 * dialog, PermissionX request, then the caller's listener.
 */
package com.melrelix.esl.common.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.TextView
import android.text.TextUtils
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.resource.StringResourceIds
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBackPressedListener
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.melrelix.common.base.BaseFragment
import com.melrelix.common.base.BaseRepo
import com.melrelix.common.base.BaseViewModel
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.dialog.LoadingDialogFragment
import com.melrelix.common.util.ToastUtil
import com.melrelix.esl.common.entity.ExitToLoginEvent
import com.melrelix.esl.common.interface11.ActivityResultReceiver
import com.melrelix.esl.common.tag.R
import com.melrelix.esl.common.util.RouterHelper
import com.permissionx.guolindev.PermissionX
import org.greenrobot.eventbus.EventBus

/**
 * Subclasses pass their layout id straight to BaseFragment; attaching to any host that is not a
 * BaseTagActivity throws in onAttach.
 */
abstract class MyBaseTagFragment(@LayoutRes contentLayoutId: Int) :
    BaseFragment(contentLayoutId) {

    /**
     * Assigned only in onAttach; reading it before attach throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    protected lateinit var baseActivity: BaseTagActivity
    protected var loadingDialog: LoadingDialogFragment? = null

    // 跟踪已注册的请求码
    private val registeredRequestCodes = HashSet<Int>()

    @Volatile
    protected open var startShowLoading = System.currentTimeMillis()

    @Volatile
    protected var needDismiss = false

    /**
     * On API 31 and above it asks for both Bluetooth runtime permissions plus both location
     * permissions; below that only location is requested. This list must stay the same as the one
     * in hasBlePermissions, or the check and the request would disagree.
     */
    private fun getBlePermission(listener:OnClickListener){
        val requestPermissions = mutableListOf<String>()
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            requestPermissions += Manifest.permission.BLUETOOTH_SCAN
            requestPermissions += Manifest.permission.BLUETOOTH_CONNECT
            requestPermissions += Manifest.permission.ACCESS_COARSE_LOCATION
            requestPermissions += Manifest.permission.ACCESS_FINE_LOCATION
        }else{
            requestPermissions += Manifest.permission.ACCESS_COARSE_LOCATION
            requestPermissions += Manifest.permission.ACCESS_FINE_LOCATION
        }

        PermissionX.init(this)
            .permissions(requestPermissions)
            .onExplainRequestReason { scope, deniedList, beforeRequest ->
                scope.showRequestReasonDialog(deniedList,getString(StringResourceIds.applied_permission),getString(StringResourceIds.open_p),getString(StringResourceIds.cancel))
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, getString(StringResourceIds.application_settings), getString(StringResourceIds.system_settings), getString(StringResourceIds.cancel))
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted){
                    // The listener receives a null view, so callers must not rely on the view
                    // argument.
                    listener.onClick(null)
                }else{
                    // Any single denial shows a toast and leaves the screen with navigateUp.
                    ToastUtil.showToast(getString(StringResourceIds.not_permission))
                    navigateUp()
                }
            }
    }

    /**
     * Same PermissionX flow for the camera, but a denial does nothing: no toast and no navigation.
     */
    private fun getScanPermission(listener: OnClickListener){
        val requestPermissions = mutableListOf<String>()
        requestPermissions += Manifest.permission.CAMERA

        PermissionX.init(this)
            .permissions(requestPermissions)
            .onExplainRequestReason { scope, deniedList, beforeRequest ->
                scope.showRequestReasonDialog(deniedList,getString(StringResourceIds.applied_permission),getString(StringResourceIds.open_p),getString(StringResourceIds.cancel))
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, getString(StringResourceIds.application_settings), getString(StringResourceIds.system_settings), getString(StringResourceIds.cancel))
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted){
                    listener.onClick(null)
                }
            }
    }

    /**
     * True only when every permission for the current API level is granted, using the same API 31
     * split as getBlePermission.
     */
    private fun hasBlePermissions(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            !lacksPermissions(context,arrayOf(Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
        } else !lacksPermissions(context,arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
    }

    private fun hasScanPermissions(context: Context): Boolean {
        return !lacksPermissions(context,arrayOf(Manifest.permission.CAMERA))
    }

    private fun lacksPermission(mContexts: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(mContexts, permission) == PackageManager.PERMISSION_DENIED
    }

    /**
     * Stops at the first missing permission; an empty array returns false, meaning nothing is
     * lacking.
     */
    private fun lacksPermissions(mContexts: Context, permissions: Array<String>): Boolean {
        for (permission in permissions) {
            // 只要有一个权限没有被授予, 则直接返回 true
            if (lacksPermission(mContexts,permission)) {
                return true
            }
        }
        return false
    }

    /**
     * DialogX's static dismiss closes the WaitDialog opened by showLoadingDialog, so no dialog
     * instance has to be kept.
     */
    fun dismissLoadingDialog(delayTimeMillis : Long = 0L){
        WaitDialog.dismiss()
    }

    /**
     * Every view model created through this fragment has its response messages observed with the
     * fragment as lifecycle owner. For msgCode 14002 or 14003 the login event is posted first and
     * handleMessage still runs afterwards, so the message toast appears as well.
     */
    override fun <T : BaseViewModel<out BaseRepo>> initViewModel(modelClass: Class<T>): T {
        val baseViewModel = super.initViewModel(modelClass)
        baseViewModel.responseMsgLiveData.observe(this) {
            if(it.msgCode == 14002 ||it.msgCode == 14003){
                startLoginFragment()
            }
            handleMessage(it)
        }
        return baseViewModel
    }

    /**
     * Fails fast so that a wrong host is found at attach time instead of at the first navigation.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseTagActivity){
            baseActivity = context
        }else{
            throw RuntimeException("宿主Activity必须继承BaseActivity")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Unregisters every request code added by navigateForResult, so the activity stops calling
     * back into this fragment once its view is gone. Clearing the set prevents the same codes from
     * being unregistered twice if the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 清理所有注册的监听器
        registeredRequestCodes.forEach { baseActivity.unregisterForResult(it) }
        registeredRequestCodes.clear()
    }

    /**点击按钮返回**/
    fun setToolbarReturnIcon(isDarkIcon: Boolean = true, function: () -> Unit = {
        navigateUp()
    }) {
        // Picks the dark or the white back drawable; by default the click runs navigateUp.
        if (isDarkIcon) setToolbarReturnFun(function, com.melrelix.common.R.drawable.nav_back)
        else setToolbarReturnFun(function, com.melrelix.common.R.drawable.nav_back_white)
    }

    /**
     * 导航至目标页面（不传递结果）
     * @param path 目标路由路径
     * @param bundle 携带的参数包（默认为空对象）
     */
    protected fun navigate(path: String, bundle: Bundle = Bundle()) {
        RouterHelper.navigation(path, bundle, baseActivity)
    }

    /**
     * The callback is registered before navigating so that it already exists when the result
     * arrives. The HashSet ignores a repeated request code. A fragment that does not implement
     * ActivityResultReceiver still navigates, but its result is never delivered here.
     */
    protected fun navigateForResult(
        path: String,
        bundle: Bundle = Bundle(),
        requestCode: Int,
    ) {
        // 注册结果监听（如果当前类实现了接口）
        if (this is ActivityResultReceiver) {
            registeredRequestCodes += requestCode
            baseActivity.registerForResult(requestCode, this)
        } else {
            Log.w("BaseFragment", "当前Fragment未实现ActivityResultReceiver，无法接收结果")
        }
        RouterHelper.navigationForResult(path, bundle, baseActivity, requestCode)
    }

    /**
     * 显示带按钮的消息提示框
     *
     * @param title 对话框标题文本
     * @param content 主要消息内容
     * @param okText 确定按钮文字
     * @param cancelText 取消按钮文字（可选）
     * @param okButtonClickListener 确定按钮点击回调（可选）
     * @param cancelButtonClickListener 取消按钮点击回调（可选）
     * @return MessageDialog 对话框实例
     *
     * 示例：
     * showMessageDialog(
     *     "提示",
     *     "确认要删除此项目吗？",
     *     "删除",
     *     "取消",
     *     okButtonClickListener = { dialog: MessageDialog, v: View -> true },
     *     cancelButtonClickListener = { dialog: MessageDialog, v: View -> true }
     * )
     */
    protected fun showMessageDialog(
        title: String,
        content: String,
        okText: String,
        cancelText: String = "",
        okButtonClickListener: OnDialogButtonClickListener<MessageDialog>? = null,
        cancelButtonClickListener: OnDialogButtonClickListener<MessageDialog>? = null
    ): MessageDialog {
        // This variant is always cancelable, and it sets each button listener only when one is
        // given; otherwise the dialog keeps DialogX's default button behaviour.
        return MessageDialog
            .show(title, content, okText, cancelText)
            .setCancelable(true).apply {
                okButtonClickListener?.let { setOkButton(it) }
                cancelButtonClickListener?.let { setCancelButton(it) }
            }
    }

    protected fun showMessageDialog(
        title: String,
        content: String,
        okText: String,
        cancelText: String = "",
        cancelable: Boolean = false,
        okButtonClickListener: OnDialogButtonClickListener<MessageDialog>? = null
    ): MessageDialog {
        return MessageDialog
            .show(title, content, okText, cancelText)
            .setCancelable(cancelable).apply {
                // With no listener, a no-op returning false is installed; in DialogX, returning
                // false lets the dialog close after the click.
                if (okButtonClickListener != null) {
                    setOkButton(okButtonClickListener)
                }else{
                    setOkButton(object : OnDialogButtonClickListener<MessageDialog> {
                        override fun onClick(baseDialog: MessageDialog?, v: View?): Boolean {
                            return false
                        }
                    })
                }
            }
    }

    // 可取消的消息提示框
    fun showMessageDialog(
        title: String,
        content: String,
        okText: String,
        cancelText: String = "",
        okButtonClickListener: OnDialogButtonClickListener<MessageDialog>? = null
    ): MessageDialog {
        // Public entry point that forwards to the protected overload with cancelable set to true.
        return showMessageDialog(title, content, okText, cancelText, true, okButtonClickListener)
    }

    /**
     * Default texts and the warning icon are read from resources at call time, so this must run
     * while the fragment is attached.
     */
    protected fun showCustomDialog(
        content: String = "",
        more: String = "",
        titleText: String = getString(StringResourceIds.app_agreement_read_tip_title),
        leftButtonText: String = getString(StringResourceIds.cancel),
        rightButtonText: String = getString(StringResourceIds.sure),
        warning: Drawable = resources.getDrawable(R.mipmap.common_warning_red),
        leftButtonVisible: Boolean = true,
        leftButtonListener: OnClickListener? = null,
        rightButtonListener: OnClickListener? = null
    ) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.common_layout_custom) {
            override fun onBind(baseDialog: CustomDialog?, v: View?) {
                val btn_set =
                    baseDialog?.customView?.findViewById<TextView?>(com.melrelix.esl.common.tag.R.id.tv_set)
                val btn_set2 =
                    baseDialog?.customView?.findViewById<TextView?>(com.melrelix.esl.common.tag.R.id.tv_set2)
                val tv_title =
                    baseDialog?.customView?.findViewById<TextView?>(com.melrelix.esl.common.tag.R.id.tv_title)
                val tv_content =
                    baseDialog?.customView?.findViewById<TextView?>(com.melrelix.esl.common.tag.R.id.tv_content)
                val tv_more =
                    baseDialog?.customView?.findViewById<TextView>(com.melrelix.esl.common.tag.R.id.tv_more)
                val img_tip =
                    baseDialog?.customView?.findViewById<ImageView>(com.melrelix.esl.common.tag.R.id.img_tip)
                // The left button is hidden only on request; the extra text view is made visible
                // only when more is non-empty.
                if (!leftButtonVisible) {
                    btn_set!!.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(more)) {
                    tv_more!!.visibility = View.VISIBLE
                }
                tv_title!!.text = titleText
                tv_content!!.text = content
                tv_more!!.text = more
                // An empty leftButtonText keeps whatever text the layout already gives the button.
                if (!TextUtils.isEmpty(leftButtonText)) {
                    btn_set!!.text = leftButtonText
                }
                btn_set2!!.text = rightButtonText
                // Only the icon is looked up null-safely; every other view uses !!, so a layout
                // without those ids throws when the dialog binds.
                if (img_tip != null) img_tip.background = warning
                // Each button dismisses the dialog before calling its listener, and the listener
                // gets the clicked view, which is never null here, unlike in startBle and
                // startScan.
                btn_set!!.setOnClickListener {
                    baseDialog?.dismiss()
                    leftButtonListener?.onClick(it)
                }
                btn_set2.setOnClickListener {
                    baseDialog?.dismiss()
                    rightButtonListener?.onClick(it)
                }
            }
        }).setCancelable(false).setMaskColor(resources.getColor(com.kongzue.dialogx.R.color.black30))
    }

    protected fun showLoadingDialog(
        loadingText: String = getString(StringResourceIds.loading),
        backPressedListener: OnBackPressedListener<WaitDialog>? = null,
        delay: Long = 200L
    ){
        // The back listener is passed through as it is, null included.
        WaitDialog.show(loadingText).setOnBackPressedListener(backPressedListener)
    }

    /**发送退出到登录页事件**/
    fun startLoginFragment() {
        // Only posts ExitToLoginEvent on the default EventBus; whatever subscribes to it does the
        // actual navigation.
        EventBus.getDefault().post(ExitToLoginEvent())
    }

    /**
     * If the permissions are already granted, the listener runs at once with a null view.
     * Otherwise a tips dialog is shown first, and its OK button dismisses the dialog and starts
     * the PermissionX request. Returning true tells DialogX not to close the dialog itself,
     * because it was already dismissed here.
     */
    fun startBle(listener: OnClickListener){
        val context = requireContext()
        if(hasBlePermissions(context)){
            listener.onClick(null)
        }else{
            showMessageDialog(getString(StringResourceIds.tips),
                getString(StringResourceIds.permission_ble), getString(StringResourceIds.ok),
                getString(StringResourceIds.cancel),
                object :OnDialogButtonClickListener<MessageDialog>{
                    override fun onClick(
                        baseDialog: MessageDialog?,
                        v: View?
                    ): Boolean {
                        baseDialog?.dismiss()
                        getBlePermission(listener)
                        return true
                    }
                }
            )
        }
    }

    /**
     * Same flow as startBle but for the camera; a denial after the request ends silently.
     */
    fun startScan(listener: OnClickListener){
        val context = requireContext()
        if(hasScanPermissions(context)){
            listener.onClick(null)
            return
        }else{
            showMessageDialog(getString(StringResourceIds.tips),
                getString(StringResourceIds.scan_tips), getString(StringResourceIds.ok),
                getString(StringResourceIds.cancel),
                object :OnDialogButtonClickListener<MessageDialog>{
                    override fun onClick(
                        baseDialog: MessageDialog?,
                        v: View?
                    ): Boolean {
                        baseDialog?.dismiss()
                        getScanPermission(listener)
                        return true
                    }
                }
            )
        }
    }

    /**
     * 简化版导航方法（无参数）
     * @param path 目标路由路径
     */
    fun navigate(path: String) {
        // Uses RouterHelper's overload that takes no bundle.
        RouterHelper.navigation(path, baseActivity)
    }

    /**
     * Called for every response message, including the two login codes. By default it only shows
     * msg as a toast; subclasses override it to react differently.
     */
    protected open fun handleMessage(messageBean: ResponseMsgBean) {
        ToastUtil.showToast(messageBean.msg)
    }
}
