/*
 * Flow collector that redraws the fragment's preview A from goodsA whenever any string arrives,
 * ignoring the string itself.
 */
package com.melrelix.esl.component.data.gomeeting.fragment

import com.valnora.esl.tagble_v3.utils.LogUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * 预览刷新收集器
 */
class PreviewRefreshCollector(
    private val fragment: DoorDataUpdateFragment
) : FlowCollector<String> {
    /**
     * 收到刷新通知时刷新预览
     * @param value 刷新通知（未使用）
     */
    override suspend fun emit(value: String) {
        LogUtil.e("刷新模板")
        // Nothing happens while goodsA is null.
        if (fragment.goodsA != null) {
            fragment.updatePreviewA(fragment.goodsA!!)
        }
    }

}
