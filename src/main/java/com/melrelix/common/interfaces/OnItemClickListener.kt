package com.melrelix.common.interfaces

import android.view.View

/**
 * describe : 监听回调接口
 */
interface OnItemClickListener<T> {
    /**
     * 各个条目点击回调
     * @param view View
     * @param position Int
     * @param data T
     */
    fun onItemClick(view: View, position: Int, data: T)
}
