/*
 * Handles the progress and outcome callbacks of a large-data write to a tag for the single-goods
 * fragment. Each callback updates the fragment's isBrushing flag. Failure and success both stop
 * the write timeout timer and dismiss the loading dialog. Failure then shows a dialog with the
 * reason code, while success marks the image as written, shows a toast and returns to the list.
 * The mac argument is not used.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import com.kongzue.dialogx.dialogs.WaitDialog
import com.melrelix.common.util.NumUtils
import com.melrelix.common.util.ToastUtil
import com.valnora.esl.tagble_v3.interfaces.OnWriteLargeDataListener
import com.valnora.esl.tagble_v3.utils.LogUtil

import resources.StringRes2

class GoMeetingDoorTagBindFragment2WriteListener(

  private val fragment: GoMeetingDoorTagBindFragment2,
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
    // Logs the milliseconds elapsed since startTime, which is captured when the listener is built.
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
    // Float division: index 3 of total 12 gives 0.25, so progressInt is 25.0, and the same
    // fraction is passed as the dialog's progress.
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
