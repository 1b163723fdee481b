/*
 * Shows a dialog that lists field errors, read from the shared ConstantData.errorListData, and
 * closes on its OK button. The list must be set before the dialog is shown. initView wires the
 * button and the list, or closes the dialog at once when there is no data. onStart then sizes the
 * window to three quarters of the screen width.
 */
package com.melrelix.esl.common.field_value_error_dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melrelix.common.base.BaseDialogFragment
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.setRecyclerView
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.tag.R

class FieldValueErrorDialogFragment :
    BaseDialogFragment(R.layout.common_dialog_fragment_field_value_error),
    View.OnClickListener {
    private lateinit var adapter: FieldValueErrorAdapter

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_dialog_ok).apply {
            setOnClickListener(ClickProxy(this@FieldValueErrorDialogFragment))
        }

        // A null list dismisses and returns before setRecyclerView, so the lateinit adapter is
        // never read in that case.
        if (ConstantData.errorListData != null) {
            adapter = FieldValueErrorAdapter(ConstantData.errorListData!!)
        } else {
            dismiss()
            return
        }

        setRecyclerView(view, R.id.rv_field_error, adapter)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_dialog_ok -> {
                dismiss()
            }
        }
    }

    override fun onStart() {
        setOverride(false)
        super.onStart()
        dialog?.run {
            window!!.run {
                val params = attributes
                // -1 is MATCH_PARENT, but setLayout below replaces this width.
                params.width = -1
                attributes = params
                val metrics = DisplayMetrics()
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val wm = requireActivity().windowManager
                val display = wm.defaultDisplay
                display.getMetrics(metrics)
                // For example, a 1080-pixel-wide display gives 810 pixels, since the product is
                // truncated by toInt; the height wraps the content.
                setLayout((metrics.widthPixels * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
