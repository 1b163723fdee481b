package com.melrelix.common.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object InputMethodUtil {

    /**
     * Hides the soft keyboard of the activity's focused view; does nothing without an activity or
     * a focused view.
     */
    @JvmStatic
    fun hiddenSoftInput(activity: Activity?) {
        // The focused view's window token selects the window whose keyboard is hidden; without
        // focus the call does nothing.
        val view = activity?.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        manager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Focuses view and shows the soft keyboard for it.
     */
    @JvmStatic
    fun showSoftInput(context: Context, view: View) {
        // Focus first, since showSoftInput only acts for the view that has focus.
        view.requestFocus()
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
