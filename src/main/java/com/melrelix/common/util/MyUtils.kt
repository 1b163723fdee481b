package com.melrelix.common.util

import android.widget.RelativeLayout

object MyUtils {

    /**
     * Sets the opacity (0 to 1) of the layout's background drawable; the view's content keeps its
     * own opacity.
     */
    @JvmStatic
    fun setRelativeLayoutBackgroundAlpha(layout: RelativeLayout?, alpha: Float) {
        val background = layout?.background ?: return
        // mutate keeps the change off other views that share this drawable's state. Example: 0.5
        // gives 127.
        background.mutate().alpha = (alpha.coerceIn(0f, 1f) * 255).toInt()
    }
}
