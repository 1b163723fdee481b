/*
 * Requests the camera runtime permission for a Fragment or Activity host. requestCameraPermission
 * always goes through PermissonTipsUtil.showCameraTips first. Only the tip's startGrantPermission
 * callback moves on to actuallyRequest. actuallyRequest calls onGranted at once if the permission
 * is already held, and otherwise asks through PermissionX. A denial ends in a toast, and onGranted
 * is not called.
 */
package com.melrelix.common.util

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.resource.StringResourceIds
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

object CameraPermissionHelper {

    /**
     * 检查相机权限
     *
     * @param context Context
     * @return Boolean
     */
    fun hasCameraPermission(context: Context): Boolean {
        return PermissionX.isGranted(context, Manifest.permission.CAMERA)
    }

    /**
     * 请求相机权限
     *
     * @param host Fragment或Activity
     * @param showDialog 显示对话框的方法
     * @param onGranted 权限授予后的回调
     */
    fun requestCameraPermission(
        host: Any,
        showDialog: (String, String, String, String, OnDialogButtonClickListener<MessageDialog>?) -> Unit,
        onGranted: () -> Unit
    ) {
        val context = getContext(host)

        // The tip step is entered even when the camera permission is already granted, because the
        // granted check happens later, in actuallyRequest.
        PermissonTipsUtil.showCameraTips(context, object : PermissonTipsUtil.onResultListener {
            override fun getContextString(id: Int): String {
                return context.getString(id)
            }

            override fun startGrantPermission() {
                actuallyRequest(host, showDialog, onGranted)
            }

            override fun showContextDialog(
                title: String,
                content: String,
                okText: String,
                cancelText: String,
                okButtonClickListener: OnDialogButtonClickListener<MessageDialog>?
            ) {
                showDialog(title, content, okText, cancelText, okButtonClickListener)
            }
        })
    }

    internal fun actuallyRequest(
        host: Any,
        showDialog: (String, String, String, String, OnDialogButtonClickListener<MessageDialog>?) -> Unit,
        onGranted: () -> Unit
    ) {
        val context = getContext(host)
        // 检查是否已有权限
        if (hasCameraPermission(context)) {
            onGranted()
            return
        }

        // A plain Activity that is not an AppCompatActivity throws here, even though getContext
        // accepts it.
        val permissionBuilder: PermissionMediator = when (host) {
            is Fragment -> PermissionX.init(host)
            is AppCompatActivity -> PermissionX.init(host)
            else -> throw IllegalArgumentException("Host must be Activity or Fragment")
        }

        // Dialog strings come from the context captured at the start of the method, not from the
        // host each time.
        permissionBuilder
            .permissions(Manifest.permission.CAMERA)
            .onExplainRequestReason { scope, deniedList, _ ->
                scope.showRequestReasonDialog(
                    deniedList,
                    context.getString(StringResourceIds.applied_permission),
                    context.getString(StringResourceIds.open_p),
                    context.getString(StringResourceIds.cancel)
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    context.getString(StringResourceIds.application_settings),
                    context.getString(StringResourceIds.system_settings),
                    context.getString(StringResourceIds.cancel)
                )
            }
            .request { allGranted, _, deniedList ->
                if (allGranted) {
                    onGranted()
                } else {
                    // A denial only shows a toast. When allGranted is false and the denied list is
                    // empty, nothing happens.
                    if (deniedList.isNotEmpty()) {
                        handleDenied(context, showDialog)
                    }
                }
            }
    }


    /**
     * Shows the localized permission-denied toast.
     */
    private fun handleDenied(
        context: Context,
        showDialog: (String, String, String, String, OnDialogButtonClickListener<MessageDialog>?) -> Unit
    ) {
        ToastUtil.showToast(context.getString(StringResourceIds.permission_denied))
    }

    /**
     * A Fragment must be attached, because requireContext throws otherwise. Any other host type
     * throws IllegalArgumentException.
     */
    private fun getContext(host: Any): Context = when (host) {
        is Fragment -> host.requireContext()
        is Activity -> host
        else -> throw IllegalArgumentException("Host must be Activity or Fragment")
    }
}
