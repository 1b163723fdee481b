package com.melrelix.esl.component.data.gomeeting.fragment

import androidx.activity.OnBackPressedCallback
import com.valnora.esl.tagble_v3.utils.LogUtil

/**
 * OnBackPressedCallback
 * @param fragment 碎片（Fragment）
 */
class BackPressedCallback(private val fragment: DoorDataUpdateFragment) : OnBackPressedCallback(true) {
    // 重写handleOnBackPressed方法，当返回按钮被按下时会调用此方法
    override fun handleOnBackPressed() {
        // 使用LogUtil进行日志记录，标记为"TagBindFragment->handleOnBackPressed"
        LogUtil.e("TagBindFragment->handleOnBackPressed")
        // 断开与标签的连接
        fragment.disConnectTag()
        // 返回上一级
        fragment.navigateUp()
    }
}
