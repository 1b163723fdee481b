/*
 * Handles the progress and result callbacks of a large-data write for the double-sided fragment.
 * Progress sets isBrushing and shows a wait dialog. Failure or success clears isBrushing, stops
 * the write timeout timer and dismisses the loading dialog. Failure then shows a dialog holding
 * the reason code, while success sets isImageBrushSuccess, shows a toast and goes back to the
 * list. The mac argument is ignored.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import com.kongzue.dialogx.dialogs.WaitDialog
import com.melrelix.common.util.NumUtils
import com.melrelix.common.util.ToastUtil
import com.valnora.esl.tagble_v3.interfaces.OnWriteLargeDataListener
import com.valnora.esl.tagble_v3.utils.LogUtil

import resources.StringRes2

class GoMeetingDoorTagBindFragment2_double_newWriteListener(

  private val fragment: GoMeetingDoorTagBindFragment2_double_new,
  private val startTime: Long,

  ) : OnWriteLargeDataListener {
  override fun onWriteFailed(
    reason: Int,
    mac: String,
  ) {
    fragment.isBrushing = false
    fragment.stopWriteOverTimeTimer()
    fragment.dismissLoadingDialog()
    fragment.showMessageDialog(
      fragment.getString(StringRes2.tip),
      fragment.getString(StringRes2.update_failed) + ":" + reason,
      fragment.getString(StringRes2.i_know),
    )

    LogUtil.d("brush onWriteFailed reason=$reason")
  }

  override fun onWriteSuccess(mac: String) {
    // Logs the milliseconds elapsed since startTime, captured when this listener was created.
    LogUtil.e("耗时【刷图】=${System.currentTimeMillis() - startTime}")
    fragment.isBrushing = false
    fragment.isImageBrushSuccess = true
    LogUtil.d("brush onWriteSuccess")
    fragment.stopWriteOverTimeTimer()
    fragment.dismissLoadingDialog()
    val toastMsg = fragment.getString(StringRes2.transfer_update_success)
    ToastUtil.showToast(toastMsg)
    fragment.backToList()
  }

  override fun onWriteUpdate(
    index: Int,
    total: Int,
  ) {
    fragment.isBrushing = true
    // For index 5 of total 20, percent is 0.25 and progressInt is 25.0; the raw fraction also
    // drives the dialog's progress.
    val percent: Float = index.toFloat() / total
    LogUtil.d("brush onWriteUpdate index=$index ,total=$total ,percent=$percent")
    //百分比
    val progressInt = 100 * percent
    LogUtil.d("progress${NumUtils.setScale(progressInt, 1)}")

    WaitDialog.show(
      fragment.getString(StringRes2.progress) + "：" + NumUtils.setScale(progressInt, 1) + "%", percent,
    )
  }
}
