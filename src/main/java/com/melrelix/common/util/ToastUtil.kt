/*
 * Forwards messages and string resources to ToastHelper.show; @JvmStatic lets Java callers use
 * these without INSTANCE.
 */
package com.melrelix.common.util

import androidx.annotation.StringRes
import toast.ToastHelper

object ToastUtil {

    @JvmStatic
    fun showLongToast(msg: String?) {
        ToastHelper.show(msg)
    }

    @JvmStatic
    fun showToast(@StringRes resId: Int) {
        ToastHelper.show(resId)
    }

    @JvmStatic
    fun showToast(msg: String) {
        ToastHelper.show(msg)
    }
}
