/*
 * Maps a battery percentage to one of five tag power icons, each covering a band of twenty
 * percent.
 */
package com.melrelix.esl.component.tag.gomeeting.util

import android.content.Context
import android.graphics.drawable.Drawable
import com.melrelix.esl.component.tag.gomeeting.R

object BatteryImageUtil {
    fun getBatteryDrawable(context: Context, batteryPercent: Int): Drawable? {
        // For example, 55 falls in 41..60 and gives tag_power_3; zero, negative values and values
        // above 100 fall to else and get tag_power_1.
        return when (batteryPercent) {
            in 81..100 -> context.getDrawable(R.mipmap.tag_power_5)
            in 61..80 -> context.getDrawable(R.mipmap.tag_power_4)
            in 41..60 -> context.getDrawable(R.mipmap.tag_power_3)
            in 21..40 -> context.getDrawable(R.mipmap.tag_power_2)
            in 1..20 -> context.getDrawable(R.mipmap.tag_power_1)
            else -> context.getDrawable(R.mipmap.tag_power_1)
        }
    }
}
