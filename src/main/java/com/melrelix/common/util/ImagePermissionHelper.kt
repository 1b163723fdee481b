/*
 * Gates image work behind the image-reading and camera runtime permissions. If all of them are
 * already granted, the callback runs at once. Otherwise a tips dialog from PermissonTipsUtil comes
 * first, and the PermissionX request starts only when that dialog's listener calls
 * startGrantPermission. Context and strings are read from the host on each use, and a host that is
 * neither a Fragment nor an activity makes the code throw IllegalArgumentException. Refusals go
 * through PermissionX's rationale or settings dialogs, and a final refusal shows a toast instead
 * of calling onGranted.
 */
package com.melrelix.common.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.permissionx.guolindev.PermissionX
import app.resource.StringResourceIds

object ImagePermissionHelper {
    /**
     * The showDialog lambda receives the tips dialog's title, content, button texts and OK
     * listener, so the caller decides how that dialog is drawn. onGranted may run at once or later
     * from the PermissionX result.
     */
    fun requestImagePermission(
        host: Any,
        showDialog: (String, String, String, String, OnDialogButtonClickListener<MessageDialog>?) -> Unit,
        onGranted: () -> Unit
    ) {
        val context = getContext(host)

        // When everything is already granted, neither the tips dialog nor the system request is
        // shown.
        if (hasImagePermission(context)) {
            onGranted()
            return
        }

        val listener = object : PermissonTipsUtil.onResultListener {

            override fun showContextDialog(
                title: String,
                content: String,
                okText: String,
                cancelText: String,
                okButtonClickListener: OnDialogButtonClickListener<MessageDialog>?
            ) {
                showDialog(title, content, okText, cancelText, okButtonClickListener)
            }

            override fun getContextString(id: Int) = context.getString(id)

            // This is the only path from the tips flow to the system request, so onGranted never
            // runs if PermissonTipsUtil does not call it.
            override fun startGrantPermission() {
                actuallyRequest(host, showDialog, onGranted)
            }
        }

        PermissonTipsUtil.showImageTips(context, listener)
    }

    /**
     * Returns true only when every entry of getImagePermissions is granted, CAMERA included, so a
     * denied camera permission alone makes this false.
     */
    fun hasImagePermission(context: Context): Boolean {
        return getImagePermissions().all { PermissionX.isGranted(context, it) }
    }

    private fun getImagePermissions(): List<String> {
        // On API 33 (TIRAMISU) and above the list is READ_MEDIA_IMAGES plus CAMERA; below it, read
        // and write external storage plus CAMERA, three entries in all.
        val imagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.READ_MEDIA_IMAGES,
            )
        } else {
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
               Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

    return imagePermission +
                Manifest.permission.CAMERA
    }

    private fun actuallyRequest(
        host: Any,
        showDialog: (String, String, String, String, OnDialogButtonClickListener<MessageDialog>?) -> Unit,
        onGranted: () -> Unit
    ) {
        // Each branch hands PermissionX.init a concrete type, so the matching init overload is
        // chosen.
        val permissionBuilder = when (host) {
            is Fragment -> PermissionX.init(host)
            is AppCompatActivity -> PermissionX.init(host)
            else -> throw IllegalArgumentException("Host must be Activity or Fragment")
        }

        permissionBuilder
            .permissions(getImagePermissions())
            .onExplainRequestReason { exp, deni, _ ->
                exp.showRequestReasonDialog(
                    deni,
                    getString(host, StringResourceIds.applied_permission),
                    getString(host, StringResourceIds.open_p),
                    getString(host, StringResourceIds.cancel)
                )
            }
            .onForwardToSettings { fwd, deni ->
                fwd.showForwardToSettingsDialog(
                    deni,
                    getString(host, StringResourceIds.application_settings),
                    getString(host, StringResourceIds.system_settings),
                    getString(host, StringResourceIds.cancel)
                )
            }
            .request { allGranted, _, denied ->
                val context = getContext(host)
                // If not all are granted and denied is empty, neither branch runs: no callback and
                // no toast.
                if (allGranted) {
                    onGranted()
                } else if (denied.isNotEmpty()) {
                    ToastUtil.showToast(context.getString(StringResourceIds.permission_denied))
                }
            }
    }

    /**
     * requireContext throws if the Fragment is not attached when this runs.
     */
    private fun getContext(host: Any): Context = when (host) {
        is Fragment -> host.requireContext()
        is Activity -> host
        else -> throw IllegalArgumentException("Host must be Activity or Fragment")
    }

    private fun getString(host: Any, @StringRes resId: Int): String {
        return getContext(host).getString(resId)
    }
}
