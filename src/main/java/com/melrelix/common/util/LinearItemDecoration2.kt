/*
 * Reserves a gap of marginDp below each RecyclerView item, and when built through a constructor
 * that takes a color, also paints a line in that gap. getItemOffsets converts the gap to pixels
 * with DensityUtil.dip2px. onDraw then walks the visible children and fills a rectangle from each
 * child's bottom down to the end of its bottom decoration, inset by marginLeft and marginRight.
 * Colours and pixel conversions use BaseApplication.instance.
 */
package com.melrelix.common.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.common.base.BaseApplication

/**
 * 列表项底部间距，可选绘制分割线
 */
class LinearItemDecoration2(
    private val marginDp: Float = 0.67f,
    private var marginLeft: Float = 0f,
    private var marginRight: Float = 0f,

) : RecyclerView.ItemDecoration() {

    /**
     * Only the secondary constructors configure this paint. The primary constructor leaves
     * shouldDrawDecoration false, so onDraw paints nothing and only the gap remains.
     */
    private val paint: Paint = Paint()

    private var shouldDrawDecoration = false

    /**
     * The primary constructor receives only marginDp, so the insets are assigned after delegating.
     * strokeWidth takes marginDp as given, without dip2px.
     */
    constructor(marginDp: Float = 0.67f, @ColorRes lineColor: Int, left: Float = 0f, right: Float = 0f) : this(marginDp) {
        marginLeft = left
        marginRight = right
        shouldDrawDecoration = true
        paint.run {
            flags = Paint.ANTI_ALIAS_FLAG
            color = ContextCompat.getColor(BaseApplication.instance, lineColor)
            style = Paint.Style.STROKE
           strokeWidth = marginDp
        }
    }

    /**
     * The insets stay 0, so the line spans from the left decoration edge across the child's full
     * width.
     */
    constructor(marginDp: Float = 0.67f, @ColorRes lineColor: Int) : this(marginDp) {
        shouldDrawDecoration = true
        paint.run {
            flags = Paint.ANTI_ALIAS_FLAG
            color = ContextCompat.getColor(BaseApplication.instance, lineColor)
            style = Paint.Style.STROKE
            strokeWidth = marginDp
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only the bottom offset is set; left, top and right keep whatever super assigned.
        outRect.bottom = DensityUtil.dip2px(BaseApplication.instance, marginDp)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        if (shouldDrawDecoration) {
            // The insets are converted from dp to pixels on every draw pass.
            val left = DensityUtil.dip2px(BaseApplication.instance, marginLeft)
            val right = DensityUtil.dip2px(BaseApplication.instance, marginRight)
            val manager = parent.layoutManager
            if (manager != null) {
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    val child: View = parent.getChildAt(i)

                    // Get item decoration width
                    val leftDecorationWidth: Int = manager.getLeftDecorationWidth(child)
                    val topDecorationHeight: Int = manager.getTopDecorationHeight(child)
                    val rightDecorationWidth: Int = manager.getRightDecorationWidth(child)
                    val bottomDecorationHeight: Int = manager.getBottomDecorationHeight(child)
                    // Example: leftDecorationWidth 0, left 16 px, child width 1080, right 16 px
                    // gives a = 16 and c = 1064. b to d covers exactly the reserved bottom gap.
                    val a = leftDecorationWidth + left
                    val b = child.bottom
                    val c = leftDecorationWidth + child.width - right
                    val d = child.bottom + bottomDecorationHeight
                    canvas.drawRect(Rect(a, b, c, d), paint)

                }
            }
        }
    }

}
