/*
 * Resolves a color resource to a packed ARGB int through ContextCompat, which applies the
 * context's theme on newer Android versions.
 */
package com.melrelix.common.util

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ColorUtil {

    /**
     * 根据资源 id 获取颜色值
     * @return Int
     */
    @ColorInt
    fun getColor(context: Context, @ColorRes id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

}
