/*
 * Reacts to each error response emitted on a flow by clearing the fragment's goods view, toasting
 * the message, then leaving the screen via goBack.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.ToastUtil

import kotlinx.coroutines.flow.FlowCollector

class GoMeetingDoorTagBindFragment2ErrorCollector(

  private val fragment: GoMeetingDoorTagBindFragment2,

  ) : FlowCollector<ResponseMsgBean> {
  override suspend fun emit(value: ResponseMsgBean) {
    fragment.setHasGoodsView(false)
    ToastUtil.showToast(value.msg)
    fragment.goBack()
  }
}
