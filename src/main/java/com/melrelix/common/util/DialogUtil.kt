/*
 * Builds and shows a modal dialog from the layout_custom layout with a title, scrollable content,
 * an optional extra text block and one or two buttons. Empty title and button texts fall back to
 * string resources. Each button dismisses the dialog before calling its optional listener. The
 * dialog is not cancelable, so back presses and outside touches do not close it and a button is
 * the only way out.
 */
package com.melrelix.common.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.melrelix.common.R
import app.resource.StringResourceIds

object DialogUtil {
    fun showSystemDialog(
        context: Context,
        content: String,
        more: String = "",
        mTitleText: String = "",
        mLeftButtonText: String = "",
        mRightButtonText: String = "",
        isShowLeftButton: Boolean = false,
        leftButtonListener: View.OnClickListener? = null,
        rightButtonListener: View.OnClickListener? = null
    ) {
        val dialog = Dialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_custom, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvMore = view.findViewById<TextView>(R.id.tv_more)
        val tvLeftButton = view.findViewById<TextView>(R.id.tv_set)
        val tvRightButton = view.findViewById<TextView>(R.id.tv_set2)
        // ifEmpty substitutes only for a zero-length string, so a text of just spaces is shown as
        // given.
        val valueTitle = mTitleText.ifEmpty { context.getString(StringResourceIds.app_agreement_read_tip_title) }
        val valueLeftButton = mLeftButtonText.ifEmpty { context.getString(StringResourceIds.cancel) }
        val valueRightButton = mRightButtonText.ifEmpty { context.getString(StringResourceIds.sure) }
        tvTitle.text = valueTitle
        tvContent.text = content
        tvMore.text = more
        if (more.isNotEmpty()) {
            tvMore.visibility = View.VISIBLE
        } else {
            tvMore.visibility = View.GONE
        }
        // When the flag is true nothing is changed, so the left button keeps whatever visibility
        // the layout gives it.
        if (!isShowLeftButton) {
            tvLeftButton.visibility = View.GONE
        }
        tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        tvMore.movementMethod = ScrollingMovementMethod.getInstance()
        tvLeftButton.text = valueLeftButton
        tvRightButton.text = valueRightButton
        // Dismissing first means the dialog closes even when no listener was passed.
        tvLeftButton.setOnClickListener {
            dialog.dismiss()
            leftButtonListener?.onClick(it)
        }
        tvRightButton.setOnClickListener {
            dialog.dismiss()
            rightButtonListener?.onClick(it)
        }
        dialog.setContentView(view)
        dialog.setCancelable(false)
        // The transparent window background lets the layout draw its own shape, and dimAmount 0.3
        // sets how strongly the content behind is darkened, on a scale from 0 to 1.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.dimAmount = 0.3f
        dialog.show()
    }
}
