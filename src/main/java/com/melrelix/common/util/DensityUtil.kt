package com.melrelix.common.util

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Conversions add 0.5 before truncating, which rounds to nearest for non-negative values. Example:
 * 0.67 dp at density 3 is 2.01, giving 2 px.
 */
object DensityUtil {

    /**
     * A null context falls back to the metrics of Resources.getSystem().
     */
    private fun metrics(context: Context?): DisplayMetrics =
        (context?.resources ?: Resources.getSystem()).displayMetrics

    /** dp to px, rounded to the nearest pixel. */
    @JvmStatic
    fun dip2px(context: Context?, dpValue: Float): Int =
        (dpValue * metrics(context).density + 0.5f).toInt()

    /** px to dp, rounded to the nearest dp. */
    @JvmStatic
    fun px2dip(context: Context?, pxValue: Float): Int =
        (pxValue / metrics(context).density + 0.5f).toInt()

    /** The full width of the display in px, system bars included. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getRealWidth(context: Context?): Float {
        // Without a context or window service, this falls back to the resources' width, which may
        // leave out system bars.
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            ?: return metrics(context).widthPixels.toFloat()
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(dm)
        return dm.widthPixels.toFloat()
    }
}
