/*
 * Makes clickable spans in a TextView respond to touch: a press over a ClickableSpan schedules a
 * long press, and a release over one calls the first span's onClick. Each touch point is shifted
 * by padding and scroll, then mapped through the text layout to a character offset, and the spans
 * at that offset are looked up. A long press that is not cancelled in time runs LongClickRunnable,
 * which asks the view and then each ancestor in turn to perform a long click. The single runnable
 * is shared state, rebuilt whenever a different view is touched.
 */
package com.dc.spannablehelper

import android.annotation.SuppressLint
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.TextView
import kotlin.LazyThreadSafetyMode

class TextClickMovementMethod : View.OnTouchListener {

    companion object {
        /**
         * The instance is created on first access without locking, so it relies on being reached
         * from one thread.
         */
        val instance: TextClickMovementMethod by lazy(LazyThreadSafetyMode.NONE) {
            TextClickMovementMethod()
        }
    }

    private lateinit var longClickRunnable: LongClickRunnable

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The runnable is bound to the touched view, and rebuilt when a different view is touched.
        if (!::longClickRunnable.isInitialized || longClickRunnable.v !== v) {
            longClickRunnable = LongClickRunnable(v)
        }
        val view = v as TextView
        val action = event.action
        if (action == MotionEvent.ACTION_CANCEL) {
            v.removeCallbacks(longClickRunnable)
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            val dx = x - view.totalPaddingLeft
            val dy = y - view.totalPaddingTop
            // Both offsets are shifted by padding and scroll into layout coordinates.
            val cx = dx + view.scrollX
            val cy = dy + view.scrollY
            val layout = view.layout
            // These layout lookups turn the point into the character offset nearest to it on the
            // line under the touch.
            val line: Int = layout.getLineForVertical(cy)
            val off: Int = layout.getOffsetForHorizontal(line, cx.toFloat())

            val stringFactory = Spannable.Factory.getInstance()
            val stringBuilder = stringFactory.newSpannable(view.text)
            val clickViewSpans =
                stringBuilder.getSpans(off, off, ClickableSpan::class.java)
            // Only the first span found is used, and returning true consumes the event so the view
            // does not also handle it.
            if (clickViewSpans.isNotEmpty()) {
                when (action) {
                    MotionEvent.ACTION_UP -> {
                        v.removeCallbacks(longClickRunnable)
                        // 执行点击方法
                        clickViewSpans[0].onClick(view)
                    }
                    MotionEvent.ACTION_DOWN -> {
                        v.postDelayed(
                            longClickRunnable,
                            ViewConfiguration.getLongPressTimeout().toLong()
                        )
                    }
                    else -> {
                        v.removeCallbacks(longClickRunnable)
                        Selection.setSelection(
                            stringBuilder,
                            stringBuilder.getSpanStart(clickViewSpans[0]),
                            stringBuilder.getSpanEnd(clickViewSpans[0])
                        )
                    }
                }
                return true
            } else {
                v.removeCallbacks(longClickRunnable)
                Selection.removeSelection(stringBuilder)
            }
        }
        return false
    }

    inner class LongClickRunnable(val v: View) : Runnable {
        override fun run() {
            // 执行父 view 或者祖父 view 的长按事件
            var handled = v.performLongClick()
            // Ancestors are tried from the nearest upward until one reports that it handled the
            // long click; parents that are not Views are passed over.
            if (!handled) {
                var parent: ViewParent? = v.parent
                while (parent != null && !handled) {
                    if (parent is View) {
                        handled = (parent as View).performLongClick()
                    }
                    parent = parent.parent
                }
            }
        }
    }
}
