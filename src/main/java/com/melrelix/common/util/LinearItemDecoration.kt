/*
 * Spaces and paints divider lines in a RecyclerView: getItemOffsets reserves a gap below each
 * item, and onDraw fills that same gap. Both size the gap with the same dp-to-px conversion.
 */
package com.melrelix.common.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.common.R

/**
 * 列表项之间的分割线：每项底部留出 width（dp）的间距，并以 color 填充
 */
class LinearItemDecoration(
    private val width: Float = 0.67f,
    @ColorRes private val color: Int = R.color.line
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // With the default 0.67 dp, density 3 gives 2.01 + 0.5, rounded down to 2 px; density 1
        // gives 1 px.
        outRect.bottom = DensityUtil.dip2px(parent.context, width)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val height = DensityUtil.dip2px(parent.context, width)
        // A width that rounds to 0 px leaves nothing to draw.
        if (height <= 0) return
        paint.color = ContextCompat.getColor(parent.context, color)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom
            canvas.drawRect(
                child.left.toFloat(), top.toFloat(),
                child.right.toFloat(), (top + height).toFloat(), paint
            )
        }
    }
}
