package com.melrelix.common.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /**
     * Shows (show = true, focusing view first) or hides the soft keyboard for view; does nothing
     * without a context.
     */
    @JvmStatic
    fun imeShow(context: Context?, view: View, show: Boolean) {
        // A null context, or a service that isn't an InputMethodManager, makes the call do
        // nothing.
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            ?: return
        if (show) {
            view.requestFocus()
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // Hiding moves no focus; the view only supplies its window token.
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
