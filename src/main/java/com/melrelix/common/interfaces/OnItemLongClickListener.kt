package com.melrelix.common.interfaces

import android.view.View

/**
 * describe : 长按监听回调接口
 */
interface OnItemLongClickListener<T> {
    /**
     * 各个条目长按点击回调
     * @param view View
     * @param position Int
     * @param data T
     */
    fun OnItemLongClick(view: View, position: Int, data: T)
}
