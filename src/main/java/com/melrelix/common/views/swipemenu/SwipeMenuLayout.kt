/*
 * Shows the menu by scrolling this view's own content through scrollX rather than by moving
 * children. Measure and layout place the menu just outside the visible width, and
 * dispatchTouchEvent turns horizontal finger travel into scrollTo calls. On release, the item
 * animates fully open or fully shut. The static openView is shared by every instance, and it lets
 * one item close another.
 */
package com.melrelix.common.views.swipemenu

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.melrelix.common.R
import kotlin.math.abs
import kotlin.math.max

/**
 * A list item that slides sideways to show menu buttons. The first child is the content and fills
 * the width; the other children are the menu, laid out beyond the right edge (leftSwipe, the
 * default) or the left edge. With ios set, only one item stays open: touching another item
 * closes the open one first. Attributes: swipeEnable, leftSwipe, ios.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var swipeEnable = true
    private var leftSwipe = true
    private var ios = true

    /**
     * Sum of the measured widths of the visible menu children, rebuilt on every measure; it is the
     * largest distance the content can scroll.
     */
    private var menuWidth = 0
    private var downX = 0f
    private var lastX = 0f
    private var downY = 0f
    private var dragging = false
    private var animator: ValueAnimator? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout, defStyleAttr, 0)
        swipeEnable = a.getBoolean(R.styleable.SwipeMenuLayout_swipeEnable, true)
        leftSwipe = a.getBoolean(R.styleable.SwipeMenuLayout_leftSwipe, true)
        ios = a.getBoolean(R.styleable.SwipeMenuLayout_ios, true)
        a.recycle()
        isClickable = true
    }

    /**
     * Only child 0 sets this view's size; the menu children are measured afterwards with free
     * width and exactly the content's height. For example, content 300 by 80 with menus 60 and 90
     * wide gives menuWidth 150, and both menus are 80 high.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var contentWidth = 0
        var height = 0
        menuWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                contentWidth = child.measuredWidth
                height = max(height, child.measuredHeight)
            }
        }
        val menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeightSpec)
            menuWidth += child.measuredWidth
        }
        // The menu width is left out, so the menu stays beyond the view's bounds until it is
        // scrolled in.
        setMeasuredDimension(
            resolveSize(contentWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    /**
     * With leftSwipe, the menus follow the content to the right; otherwise they stack leftwards
     * from paddingLeft into negative x. With no padding and widths 300, 60 and 90, the menus land
     * at 300..360 and 360..450, or at -60..0 and -150..-60.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = paddingLeft
        var right = paddingLeft
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (i == 0) {
                child.layout(left, paddingTop, left + child.measuredWidth, paddingTop + child.measuredHeight)
                left += child.measuredWidth
            } else if (leftSwipe) {
                child.layout(left, paddingTop, left + child.measuredWidth, paddingTop + child.measuredHeight)
                left += child.measuredWidth
            } else {
                child.layout(right - child.measuredWidth, paddingTop, right, paddingTop + child.measuredHeight)
                right -= child.measuredWidth
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) return super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val open = openView
                // Returning false for a down event means this view is not sent the rest of the
                // gesture, so this touch does nothing except close the other item.
                if (ios && open != null && open !== this) {
                    // Another item is open: this touch only closes it.
                    open.smoothClose()
                    return false
                }
                animator?.cancel()
                downX = ev.rawX
                lastX = ev.rawX
                downY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // A finger moving left gives a positive dx, which raises scrollX and pulls the
                // right-hand menu into view.
                val dx = lastX - ev.rawX
                if (!dragging && abs(ev.rawX - downX) > touchSlop && abs(ev.rawX - downX) > abs(ev.rawY - downY)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (dragging) {
                    // With menuWidth 150, scrollX 140 and dx 20, the target of 160 is clamped to
                    // 150.
                    scrollTo(clamp(scrollX + dx.toInt()), 0)
                }
                lastX = ev.rawX
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    // A cancel is handled like a lift. With menuWidth 150 the threshold is 45, so
                    // letting go at scrollX 50 opens the menu and letting go at 40 closes it.
                    if (abs(scrollX) > menuWidth * 0.3f) smoothExpand() else smoothClose()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Once dragging has started, move events are taken from the children, which then receive a
        // cancel.
        if (swipeEnable && ev.actionMasked == MotionEvent.ACTION_MOVE && dragging) return true
        if (swipeEnable && ev.actionMasked == MotionEvent.ACTION_UP && scrollX != 0) {
            // A tap on the content of an open item closes it instead of clicking the content.
            val onContent = if (leftSwipe) ev.x < width - scrollX else ev.x > -scrollX
            if (onContent && !dragging) {
                smoothClose()
                // Intercepting here sends the children a cancel, so the content's click does not
                // fire.
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun clamp(x: Int): Int =
        if (leftSwipe) x.coerceIn(0, menuWidth) else x.coerceIn(-menuWidth, 0)

    private fun smoothExpand() {
        openView = this
        animateTo(if (leftSwipe) menuWidth else -menuWidth)
    }

    private fun smoothClose() {
        // Only the registered item clears openView, so closing some other item leaves the record
        // alone.
        if (openView === this) openView = null
        animateTo(0)
    }

    private fun animateTo(target: Int) {
        // Any running animation is cancelled first, so two animators do not drive scrollX at the
        // same time.
        animator?.cancel()
        animator = ValueAnimator.ofInt(scrollX, target).apply {
            duration = ANIMATION_DURATION
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            start()
        }
    }

    /** Closes the menu at once, without animation. */
    fun quickClose() {
        if (openView === this) openView = null
        animator?.cancel()
        scrollTo(0, 0)
    }

    override fun onDetachedFromWindow() {
        // An open item that is detached drops the shared reference, so openView does not keep
        // holding a view that has left the window.
        if (openView === this) {
            quickClose()
        }
        super.onDetachedFromWindow()
    }

    private companion object {
        const val ANIMATION_DURATION = 300L

        /** The item whose menu is open (ios mode keeps at most one). */
        var openView: SwipeMenuLayout? = null
    }
}
