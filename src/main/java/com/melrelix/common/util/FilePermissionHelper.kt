/*
 * Checks for and requests, through PermissionX, the storage or media read permissions that match
 * the device's API level. requestFilePermission calls onGranted at once when everything is already
 * granted. Otherwise it hands a listener to PermissonTipsUtil.showFileTips, and the actual request
 * in actuallyRequest starts only when that listener's startGrantPermission is invoked. The host
 * must be a Fragment or an Activity, and an AppCompatActivity for the request itself, or
 * IllegalArgumentException is thrown. On denial onGranted is not called.
 */
package com.melrelix.common.util

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.permissionx.guolindev.PermissionX
import app.resource.StringResourceIds

object FilePermissionHelper {

    private fun getFilePermissions(): List<String> {
        // Android 13 (TIRAMISU) and later use the three READ_MEDIA_* permissions, and older
        // versions use the external storage read/write pair.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            listOf(
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO"
            )
        } else {
            listOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        }
    }

    // 获取 Context 的辅助方法
    private fun getContext(host: Any): Context {
        // requireContext throws for a fragment that is not attached, so a detached fragment fails
        // here.
        return when (host) {
            is Activity -> host
            is Fragment -> host.requireContext()
            else -> throw IllegalArgumentException("Host must be Activity or Fragment")
        }
    }

    // 获取字符串资源的辅助方法，使用实际的 Context
    private fun getString(host: Any, resId: Int): String {
        return getContext(host).getString(resId)
    }

    fun hasFilePermission(context: Context): Boolean {
        val permissions = getFilePermissions()
        if (permissions.isEmpty()) return true
        // True only when every listed permission is granted, so a single missing one, such as
        // audio, makes the result false.
        return permissions.all { PermissionX.isGranted(context, it) }
    }

    fun requestFilePermission(
        host: Any,
        showDialog: (title: String, content: String, ok: String, cancel: String, listener: OnDialogButtonClickListener<MessageDialog>?) -> Unit,
        onGranted: () -> Unit
    ) {
        val context = getContext(host)
        if (hasFilePermission(context)) {
            onGranted()
            return
        }
        // The listener connects the tips helper to the caller: dialog requests go to showDialog,
        // strings resolve with this context, and proceeding enters actuallyRequest with the same
        // host and callbacks.
        PermissonTipsUtil.showFileTips(context, object : PermissonTipsUtil.onResultListener {
            override fun showContextDialog(title: String, content: String, okText: String, cancelText: String, okButtonClickListener: OnDialogButtonClickListener<MessageDialog>?) {
                showDialog.invoke(title, content, okText, cancelText, okButtonClickListener)
            }

            override fun startGrantPermission() {
                actuallyRequest(host, showDialog, onGranted)
            }

            override fun getContextString(id: Int): String {
                return context.getString(id)
            }
        })
    }

    private fun actuallyRequest(
        host: Any,
        showDialog: (title: String, content: String, ok: String, cancel: String, listener: OnDialogButtonClickListener<MessageDialog>?) -> Unit,
        onGranted: () -> Unit
    ) {
        val permissions = getFilePermissions()
        val builder = when (host) {
            is Fragment -> PermissionX.init(host)
            is AppCompatActivity -> PermissionX.init(host)
            else -> throw IllegalArgumentException("Host must be Activity or Fragment")
        }
        // The explain dialog covers denied permissions that can still be asked for, and the
        // settings dialog covers those that can no longer be requested.
        builder.permissions(permissions)
            .onExplainRequestReason { scope, deniedList, _ ->
                // 使用辅助方法获取字符串
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(host, StringResourceIds.applied_permission), 
                    getString(host, StringResourceIds.open_p), 
                    getString(host, StringResourceIds.cancel)
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(host, StringResourceIds.application_settings), 
                    getString(host, StringResourceIds.system_settings), 
                    getString(host, StringResourceIds.cancel)
                )
            }
            .request { allGranted, _, deniedList ->
                val context = getContext(host)
                // A partial grant counts as failure, and the toast appears only when the denied
                // list is non-empty.
                if (allGranted) {
                    onGranted()
                } else {
                    if (deniedList.isNotEmpty()) {
                        ToastUtil.showToast(context.getString(StringResourceIds.permission_denied))
                    }
                }
            }
    }
}
