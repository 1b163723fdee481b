/*
 * Gives list item views a top margin only at the first position and a bottom margin only at the
 * last, then sets a ShadowLayout's shadow radius to 30f. setItemEdgeMargin puts the margins on a
 * separate view and skips views whose params carry no margins, while setShadow puts them on the
 * ShadowLayout itself.
 */
package com.melrelix.common.util

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.henley.shadowlayout.ShadowLayout

object RecyclerViewUtils {
    fun setItemEdgeMargin(
        shadowView: ShadowLayout,
        view: View,
        position: Int,
        totalCount: Int,
        topDp: Float = 6f,
        bottomDp: Float = 6f,
    ) {
        // ✅ 先转成 Android 自带的 MarginLayoutParams
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams
            ?: return  // 避免不支持 margin 的类型

        val context = view.context

        // Branches are tried in order, so when totalCount is 1 the single item matches 0 and gets
        // only a top margin; other positions are zeroed so a reused view drops margins set for an
        // earlier position.
        when (position) {
            0 -> {
                lp.topMargin = DensityUtil.dip2px(context, topDp)
                lp.bottomMargin = 0
            }

            totalCount - 1 -> {
                lp.topMargin = 0
                lp.bottomMargin = DensityUtil.dip2px(context, bottomDp)
            }

            else -> {
                lp.topMargin = 0
                lp.bottomMargin = 0
            }
        }

        view.layoutParams = lp
        shadowView.shadowRadius = 30f
    }

    fun setShadow(shadowView: ShadowLayout, holder: RecyclerView.ViewHolder, size: Int,position : Int, topDp: Float = 6f, bottomDp: Float = 6f) {
        val lp =
            shadowView.layoutParams as ViewGroup.MarginLayoutParams // 注意要用 MarginLayoutParams，不是 LayoutParams
        when (position) {
            0 -> {
                lp.topMargin = DensityUtil.dip2px(holder.itemView.context, topDp)
                lp.bottomMargin = DensityUtil.dip2px(holder.itemView.context, 0f)
            }

            size - 1 -> {
                lp.bottomMargin = DensityUtil.dip2px(holder.itemView.context, bottomDp)
                lp.topMargin = DensityUtil.dip2px(holder.itemView.context, 0f)

            }

            else -> {
                lp.topMargin = DensityUtil.dip2px(holder.itemView.context, 0f)
                lp.bottomMargin = DensityUtil.dip2px(holder.itemView.context, 0f)
            }
        }
        shadowView.layoutParams = lp
        shadowView.shadowRadius = 30f
    }
}
