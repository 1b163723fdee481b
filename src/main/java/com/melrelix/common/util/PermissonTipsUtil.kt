/*
 * Decides, for each feature, whether the app still lacks a set of runtime permissions, and either
 * shows an explanatory dialog first or goes straight to the caller's grant step. Every show method
 * picks the permission set for the running API level and tests it with lacksPermissions. If
 * anything is missing it calls showTips with a feature-specific message; otherwise it calls
 * startGrantPermission at once. The caller's onResultListener supplies the strings, renders the
 * dialog and performs the actual request, so this object keeps no state.
 */
package com.melrelix.common.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener

import app.resource.StringResourceIds

/**
 * 权限提示帮助类
 */
object PermissonTipsUtil {

    /**
     * True only when the check returns PERMISSION_DENIED; checkSelfPermission returns either that
     * or PERMISSION_GRANTED.
     */
    private fun lacksPermission(mContexts: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(mContexts, permission) == PackageManager.PERMISSION_DENIED
    }

    // 判断是否缺少权限
    private fun lacksPermissions(mContexts: Context, permissions:Array<String>): Boolean {

        // Stops at the first missing permission; an empty array returns false, so nothing counts
        // as missing.
        for (permission in permissions) {
            if (lacksPermission(mContexts, permission)) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the OK handler and asks the listener to show the dialog with the tip, ok and cancel
     * strings. No cancel handler is passed, so cancelling ends the flow without any callback.
     */
    private fun showTips(content: String, listener: onResultListener){
        val okListener = OnDialogButtonClickListener<MessageDialog> { dialog, v ->
            listener.startGrantPermission()
            // In DialogX, returning false lets the dialog close after the click.
            false
        }
        // A null result from getContextString becomes the literal text "null", because toString is
        // called on a nullable value.
        listener?.showContextDialog(listener.getContextString(StringResourceIds.tip).toString(), content,listener.getContextString(StringResourceIds.ok).toString() , listener.getContextString(StringResourceIds.cancel).toString(), okListener)
    }

    /**
     * Checks the same sets as showLocationAndBleTips but only returns the answer, with no dialog
     * or callback. For example, on Android 12+ with location granted but BLUETOOTH_SCAN denied, it
     * returns false.
     */
    fun hasBlePermissions(context: Context): Boolean{
        // Android 12 (S) added the Bluetooth scan and connect runtime permissions, so only from S
        // on are they checked alongside both location permissions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            !lacksPermissions(context,arrayOf(Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION))
        }else{
            !lacksPermissions(context,arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,))
        }
    }

    /**
     * On a gap it shows the permission_ble message; both API branches use that text.
     */
    fun showLocationAndBleTips(context: Context, listener: onResultListener){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if (lacksPermissions(context,arrayOf(Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION))){
                showTips(listener.getContextString(StringResourceIds.permission_ble).toString(),listener)
            }else{
                listener.startGrantPermission()
            }
        }else{
            if (lacksPermissions(context,arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,))){
                showTips(listener.getContextString(StringResourceIds.permission_ble).toString(),listener)
            }else{
                listener.startGrantPermission()
            }

        }

    }

    /**
     * Identical to showLocationAndBleTips except that it uses the permission_ble_home message.
     */
    fun showLocationAndBleTipsForHome(context: Context, listener: onResultListener){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if (lacksPermissions(context,arrayOf(Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION))){
                showTips(listener.getContextString(StringResourceIds.permission_ble_home).toString(),listener)
            }else{
                listener.startGrantPermission()
            }
        }else{
            if (lacksPermissions(context,arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,))){
                showTips(listener.getContextString(StringResourceIds.permission_ble_home).toString(),listener)
            }else{
                listener.startGrantPermission()
            }

        }

    }

    /**
     * Only NFC is checked, on every API level.
     */
    fun showNFCTips(context: Context,listener: onResultListener){
        if(lacksPermissions(context,arrayOf(Manifest.permission.NFC))){
            showTips(listener.getContextString(StringResourceIds.permission_nfc).toString(),listener)
        }else{
            listener.startGrantPermission()
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission from Android 13 (TIRAMISU), so older devices
     * check NFC alone; both branches use the require_permission message.
     */
    fun showNFCAndNotificationTips(context: Context,listener: onResultListener){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (lacksPermissions(context,arrayOf(Manifest.permission.NFC,Manifest.permission.POST_NOTIFICATIONS))){
                showTips(listener.getContextString(StringResourceIds.require_permission).toString(),listener)
            }else{
                listener.startGrantPermission()
            }
        }else{
            if (lacksPermissions(context,arrayOf(Manifest.permission.NFC))){
                showTips(listener.getContextString(StringResourceIds.require_permission).toString(),listener)
            }else{
                listener.startGrantPermission()
            }
        }
    }

    /**
     * Only CAMERA is tested; the message comes from the permission_code string.
     */
    fun showCameraTips(context: Context,listener: onResultListener){
        if (lacksPermissions(context,permissions = arrayOf(Manifest.permission.CAMERA))){
            showTips(listener.getContextString(StringResourceIds.permission_code).toString(),listener)
        }else{
            listener.startGrantPermission()
        }
    }

    /**
     * From Android 13 the three granular media read permissions replace external storage read and
     * write. showFileTips uses the same sets and differs only in its message.
     */
    fun showImageTips(context: Context,listener: onResultListener){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (lacksPermissions(context,arrayOf(Manifest.permission.READ_MEDIA_AUDIO,Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO))){
                showTips(listener.getContextString(StringResourceIds.permission_image).toString(),listener)
            }else{
                listener.startGrantPermission()
            }
        }else{
            if (lacksPermissions(context,arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,))){
                showTips(listener.getContextString(StringResourceIds.permission_image).toString(),listener)
            }else{
                listener.startGrantPermission()
            }
        }
    }

    /**
     * Mirrors showImageTips but uses the permission_file message.
     */
    fun showFileTips(context: Context,listener: onResultListener){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (lacksPermissions(context,arrayOf(Manifest.permission.READ_MEDIA_AUDIO,Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO))){
                showTips(listener.getContextString(StringResourceIds.permission_file).toString(),listener)
            }else{
                listener.startGrantPermission()
            }
        }else{
            if (lacksPermissions(context,arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,))){
                showTips(listener.getContextString(StringResourceIds.permission_file).toString(),listener)
            }else{
                listener.startGrantPermission()
            }
        }
    }

    /**
     * Contract the caller implements: string lookup, dialog display and the real permission
     * request.
     */
    interface onResultListener{
        fun getContextString(strId: Int): String?
        fun showContextDialog(title: String, content: String, okText:String, cancelText: String = "", okButtonClickListener: OnDialogButtonClickListener<MessageDialog>? = null)
        /**
         * Called directly when nothing is missing, or from the dialog's OK button, so
         * implementations must handle both paths.
         */
        fun startGrantPermission()
    }
}
