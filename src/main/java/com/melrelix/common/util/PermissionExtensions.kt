/*
 * Gives fragments and activities one-call entry points for the Bluetooth, file, image and camera
 * permission flows. Each one hands the receiver, a dialog-showing function and a grant callback to
 * the matching permission helper. The showDialog function receives a title, content, button texts
 * and an OK listener to display, and onGranted is passed through untouched. Only the Fragment
 * versions have WithDefaultDialog variants, which fill in showDialog with a DialogUtil system
 * dialog.
 */
package com.melrelix.common.util

import android.app.Activity

import androidx.fragment.app.Fragment

import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener

/**
 * Each start*Safely function only delegates; the helper decides which permissions are checked and
 * when onGranted runs.
 */
fun Fragment.startBleSafely(showDialog: (title:String, content:String, okText:String, cancelText:String, onOkListener:OnDialogButtonClickListener<MessageDialog>?)->Unit,
                            onGranted:()->Unit){
    BlePermissionHelper.requestBlePermission(this,showDialog,onGranted)
}

fun Fragment.startFileSafely(showDialog: (title:String, content:String, okText:String, cancelText:String, onOkListener:OnDialogButtonClickListener<MessageDialog>?)->Unit,
                            onGranted:()->Unit){
    FilePermissionHelper.requestFilePermission(this,showDialog,onGranted)
}

fun Fragment.startImageSafely(showDialog: (title:String, content:String, okText:String, cancelText:String, onOkListener:OnDialogButtonClickListener<MessageDialog>?)->Unit,
                            onGranted:()->Unit){
    ImagePermissionHelper.requestImagePermission(this,showDialog,onGranted)
}

fun Fragment.startCameraSafely(showDialog: (title:String, content:String, okText:String, cancelText:String, onOkListener:OnDialogButtonClickListener<MessageDialog>?)->Unit,
                            onGranted:()->Unit){
    CameraPermissionHelper.requestCameraPermission(this,showDialog,onGranted)
}

/**
 * Supplies a showDialog that uses only the content text; the helper's title and button texts are
 * ignored, and empty strings go to DialogUtil instead.
 */
fun Fragment.startBleSafelyWithDefaultDialog(onGranted:()->Unit){
    // The trailing lambda forwards DialogUtil's callback value to the helper's OK listener with a
    // null dialog, and drops it when no listener is given. requireContext throws
    // IllegalStateException if the fragment is detached when the dialog is requested.
    startBleSafely( { _, content, _, _, listener ->
        DialogUtil.showSystemDialog(requireContext(),content,"","",
            "",
            "",
            true,
            null)  {  listener?.onClick(null,it) }
    },onGranted)
}

/**
 * Same default-dialog wiring as the Bluetooth variant, routed to the file helper.
 */
fun Fragment.startFileSafelyWithDefaultDialog(onGranted:()->Unit){
    startFileSafely( { _, content, _, _, listener ->
        DialogUtil.showSystemDialog(requireContext(),content,"","",
            "",
            "",
            true,
            null)  {  listener?.onClick(null,it) }
    },onGranted)
}

/**
 * Same wiring, routed to the image helper.
 */
fun Fragment.startImageSafelyWithDefaultDialog(onGranted:()->Unit){
    startImageSafely( { _, content, _, _, listener ->
        DialogUtil.showSystemDialog(requireContext(),content,"","",
            "",
            "",
            true,
            null)  {  listener?.onClick(null,it) }
    },onGranted)
}

/**
 * Same wiring, routed to the camera helper.
 */
fun Fragment.startCameraSafelyWithDefaultDialog(onGranted:()->Unit){
    startCameraSafely( { _, content, _, _, listener ->
        DialogUtil.showSystemDialog(requireContext(),content,"","",
            "",
            "",
            true,
            null)  {  listener?.onClick(null,it) }
    },onGranted)
}

/**
 * The Activity overloads pass the activity itself to the same helpers; this file has no
 * default-dialog versions for activities.
 */
fun Activity.startBleSafely(showDialog: (title:String, content:String, okText:String, cancelText:String, onOkListener:OnDialogButtonClickListener<MessageDialog>?)->Unit,
                            onGranted:()->Unit){
    BlePermissionHelper.requestBlePermission(this,showDialog,onGranted)
}


fun Activity.startFileSafely(showDialog: (title:String, content:String, okText:String, cancelText:String, onOkListener:OnDialogButtonClickListener<MessageDialog>?)->Unit,
                            onGranted:()->Unit){
    FilePermissionHelper.requestFilePermission(this,showDialog,onGranted)
}

fun Activity.startImageSafely(showDialog: (title:String, content:String, okText:String, cancelText:String, onOkListener:OnDialogButtonClickListener<MessageDialog>?)->Unit,
                            onGranted:()->Unit){
    ImagePermissionHelper.requestImagePermission(this,showDialog,onGranted)
}

fun Activity.startCameraSafely(showDialog: (title:String, content:String, okText:String, cancelText:String, onOkListener:OnDialogButtonClickListener<MessageDialog>?)->Unit,
                            onGranted:()->Unit){
    CameraPermissionHelper.requestCameraPermission(this,showDialog,onGranted)
}
