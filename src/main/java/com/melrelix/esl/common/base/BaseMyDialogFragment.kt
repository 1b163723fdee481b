/*
 * Base dialog fragment that ties view models to UI feedback: initViewModel gets a view model
 * scoped to the host activity and observes its response messages, sending each to handleMessage,
 * which shows a toast by default. For two specific codes it first posts an ExitToLoginEvent on the
 * default EventBus. Loading feedback uses one ProgressDialog held in a field: showLoadingDialog
 * creates or updates it on the main thread, and dismissLoadingDialog and isDialogShowing read the
 * same field. showMessageDialog wraps DialogX's MessageDialog.
 */
package com.melrelix.esl.common.base

import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.resource.StringResourceIds
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.melrelix.common.base.BaseRepo
import com.melrelix.common.base.BaseViewModel
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.dialog.LoadingDialogFragment
import com.melrelix.common.util.ToastUtil
import com.melrelix.esl.common.entity.ExitToLoginEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Subclasses pass their layout resource straight to DialogFragment, which inflates it as the
 * content view.
 */
abstract class BaseMyDialogFragment(@LayoutRes contentLayoutId: Int) : DialogFragment(contentLayoutId) {
    protected var loadingDialog: LoadingDialogFragment? = null

    @Volatile
    protected var needDismiss: Boolean = false //是否需要dismissLoadingDialog了

    private var progressDialog: ProgressDialog? = null

    var mainThreadHandler = Handler(Looper.getMainLooper())

    @Volatile
    protected open var startShowLoading: Long = System.currentTimeMillis()

    //网络数据处理结果在UI展示的处理
    @Suppress("MemberVisibilityCanBePrivate")
    protected open fun handleMessage(messageBean: ResponseMsgBean) {
        // Subclasses may override this to present messages another way; the default shows only msg
        // as a toast.
        ToastUtil.showToast(messageBean.msg)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun showLoadingDialog(loadingText: String = getString(StringResourceIds.loading), delay: Long = 200L) {
        // Runs on lifecycleScope with the Main dispatcher, so the dialog is touched only on the
        // main thread and the work is cancelled once the fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            // 尝试复用无Fragment模式对话框
            if (progressDialog?.isShowing != true) {
                // A new dialog is created only when none is showing, so the field keeps the one
                // on screen.
                progressDialog = ProgressDialog.show(context, "", loadingText)
                // Lets the user close the loading dialog with the back key.
                progressDialog!!.setCancelable(true)
            } else {
                // When a dialog is already visible only its text changes, so repeated calls with
                // different text reuse one dialog.
                progressDialog?.setMessage(loadingText)
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun dismissLoadingDialog(delayTimeMillis: Long = 0) {
        // Does nothing when no dialog has been shown yet.
        progressDialog?.dismiss()
    }

    protected fun isDialogShowing(): Boolean {
        // A null dialog yields false, as does one that exists but is no longer on screen.
        return progressDialog?.isShowing == true
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun showMessageDialog(
        title: String,
        content: String,
        okText: String,
        cancelText: String = "",
        okButtonClickListener: OnDialogButtonClickListener<MessageDialog>? = null
    ): MessageDialog {
        // Without a listener the OK button still gets a click handler, one that only returns
        // false.
        val messageDialog =
            okButtonClickListener?.let {
                MessageDialog.show(title, content, okText, cancelText).setOkButton(it)
            }
                ?: MessageDialog.show(title, content, okText, cancelText).setOkButton { _, _ -> false }

        return messageDialog
    }

    /**
     * Because the provider is the activity, every fragment of that activity asking for the same
     * class gets the same instance.
     */
    private fun <T : BaseViewModel<out BaseRepo>> initModel(modelClass: Class<T>): T {
        // 使用所在Activity的ViewModel，生命周期更长
        return ViewModelProvider(requireActivity()).get(modelClass)
    }

    /**
     * 自定义ViewModel的初始化,添加了统一的错误返回处理
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun <T : BaseViewModel<out BaseRepo>> initViewModel(modelClass: Class<T>): T {
        val viewModel: T = initModel(modelClass)
        // Observed with this fragment as owner, so updates stop when the fragment is destroyed
        // while the view model lives on; each call to initViewModel adds another observer.
        viewModel.responseMsgLiveData.observe(this) {
            // For codes 14002 and 14003 the login event is posted, and then handleMessage still
            // runs, so the message is shown as well.
            if (it.msgCode == 14002 || it.msgCode == 14003) {
                startLoginFragment()
            }
            handleMessage(it)
        }
        return viewModel
    }

    /**
     * Posts a new ExitToLoginEvent on the default EventBus; whichever subscriber receives it does
     * the navigation.
     */
    fun startLoginFragment() {
        //这里会跳转到登录页
        EventBus.getDefault().post(ExitToLoginEvent())
    }
}
