/*
 * On each emitted error response for the double-sided fragment, shows the message as a toast and
 * leaves the screen via goBack, leaving the goods view untouched.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.ToastUtil

import kotlinx.coroutines.flow.FlowCollector

class GoMeetingDoorTagBindFragment2_double_newErrorCollector(

  private val fragment: GoMeetingDoorTagBindFragment2_double_new,

  ) : FlowCollector<ResponseMsgBean> {
  override suspend fun emit(value: ResponseMsgBean) {
    ToastUtil.showToast(value.msg)
    fragment.goBack()
  }
}
