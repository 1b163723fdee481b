/*
 * Handles the tag library's large-data write callbacks for a DoorDataUpdateFragment. On failure
 * and on success it closes the loading dialog and stops the fragment's brush timeout. Failure then
 * toasts the reason code, while success sets isImageBrushSuccess, toasts and navigates up.
 * Progress callbacks show a wait dialog with the percentage done.
 */
package com.melrelix.esl.component.data.gomeeting.fragment

import com.kongzue.dialogx.dialogs.WaitDialog
import com.melrelix.common.util.NumUtils
import com.melrelix.common.util.ToastUtil
import com.valnora.esl.tagble_v3.interfaces.OnWriteLargeDataListener
import com.valnora.esl.tagble_v3.utils.LogUtil
import resources.StringRes2

/**
 * 这个类负责处理向标签写入大数据相关的各种事件，
 * 包括写入失败、写入成功和写入进度更新。
 * 它实现了OnWriteLargeDataListener接口，以便在发生这些事件时执行特定操作。
 */
class BrushWriteListener(private val fragment: DoorDataUpdateFragment) : OnWriteLargeDataListener {
    /**
     * 当写入数据失败时调用此方法
     * @param reason 失败原因
     * @param mac MAC地址
     */
    override fun onWriteFailed(reason: Int, mac: String) {
        // The write has ended, so the pending brush timeout is cancelled before the result is
        // shown.
        fragment.dismissLoadingDialog()
        fragment.stopBrushOverTimeRunnable()
        // 使用ToastUtil显示失败信息
        ToastUtil.showToast(fragment.getString(StringRes2.update_failed) + ":" + reason)
        // 使用LogUtil记录失败信息
        LogUtil.e("brush onWriteFailed reason=" + reason)
    }

    /**
     * 当写入数据成功时调用此方法
     * @param mac MAC地址
     */
    override fun onWriteSuccess(mac: String) {
        // 标记刷图成功
        fragment.isImageBrushSuccess = true
        // 使用LogUtil记录成功信息
        LogUtil.e("brush onWriteSuccess")
        fragment.dismissLoadingDialog()
        // 停止超时处理
        fragment.stopBrushOverTimeRunnable()
        // 使用ToastUtil显示成功提示信息
        val toastMsg = fragment.getString(StringRes2.transfer_update_success)
        ToastUtil.showToast(toastMsg)
        // 返回上一级
       fragment. navigateUp()
    }

    /**
     * 写入数据更新的进度
     * @param index 当前下标
     * @param total 总下标
     */
    override fun onWriteUpdate(index: Int, total: Int) {
        // Fraction done: index 3 of total 12 gives 0.25, shown as "25.0%", and the raw fraction is
        // passed as the dialog's progress. A total of 0 gives Infinity or NaN.
        val percent = index / total.toFloat()
        LogUtil.e("brush onWriteUpdate index=$index ,total=$total ,percent=$percent")
        LogUtil.e("progress" + NumUtils.setScale(percent * 100, 1))
        WaitDialog.show("更新进度：" + NumUtils.setScale(percent * 100, 1) + "%", percent)
    }
}
