package com.melrelix.common.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * Dialog base: calls initView once the view exists. Unless a subclass turns it off with
 * setOverride(false) (to size the window itself), onStart gives the window the full width and a
 * transparent background, so the layout's own background shows.
 */
abstract class BaseDialogFragment(@LayoutRes contentLayoutId: Int) : DialogFragment(contentLayoutId) {

    private var override = true

    abstract fun initView(view: View)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onStart() {
        super.onStart()
        if (override) {
            dialog?.window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Done in onStart because the dialog's window exists by then. MATCH_PARENT
                // replaces the narrower width the dialog theme would give.
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    /**
     * Read at the next onStart, so call it before the dialog is shown to keep the theme's size and
     * background.
     */
    fun setOverride(override: Boolean) {
        this.override = override
    }
}
