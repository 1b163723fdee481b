package com.dc.spannablehelper

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dc.spannablehelper.changer.ImageChanger
import com.dc.spannablehelper.span.CenterVerticalImageSpan

/**
 * Part of a small stand-in for the SpannableHelper library, whose other half is in
 * src/main/java/com/dc/spannablehelper: applies the change items to a TextView's text, and makes
 * the clickable parts answer taps through TextClickMovementMethod.
 */
class SpannableHelper private constructor(private val textView: TextView, private val text: String) {
    private val items = ArrayList<ChangeItem>()
    private var listener: TextClickListener? = null

    companion object {
        @JvmStatic
        fun with(textView: TextView, text: String) = SpannableHelper(textView, text)
    }

    fun addChangeItem(item: ChangeItem) = apply { items.add(item) }

    fun setTextClickListener(listener: TextClickListener) = apply { this.listener = listener }

    fun build() {
        val spannable = SpannableString(text)
        var clickable = false
        for (item in items) {
            item.partStrList.forEachIndexed { i, part ->
                val resource = item.resourceList.getOrElse(i) { item.resourceList.firstOrNull() ?: 0 }
                var start = text.indexOf(part)
                while (part.isNotEmpty() && start >= 0) {
                    val end = start + part.length
                    when (item.type) {
                        ChangeItem.Type.COLOR -> spannable.setSpan(ForegroundColorSpan(resource), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        ChangeItem.Type.ICON -> ContextCompat.getDrawable(textView.context, resource)?.let { d ->
                            val image = item as? ImageChanger
                            d.setBounds(0, 0, image?.iconWidth ?: d.intrinsicWidth, image?.iconHeight ?: d.intrinsicHeight)
                            val span = CenterVerticalImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE, image?.leftMargin ?: 0f, image?.rightMargin ?: 0f)
                            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        ChangeItem.Type.NONE -> Unit
                    }
                    if (item.click) {
                        clickable = true
                        spannable.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                listener?.onTextClick(part)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = false
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    start = if (item.changeAllPlace) text.indexOf(part, end) else -1
                }
            }
        }
        textView.text = spannable
        if (clickable) textView.setOnTouchListener(TextClickMovementMethod.instance)
    }
}
