package com.melrelix.esl.component.data.gomeeting.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 不滚动的布局管理器
 */
class NonScrollingLayoutManager(context: Context) : LinearLayoutManager(context) {
    // 禁止垂直滚动
    override fun canScrollVertically(): Boolean = false
}
