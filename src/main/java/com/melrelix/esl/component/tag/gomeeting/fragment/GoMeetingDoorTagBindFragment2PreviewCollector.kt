/*
 * On every emitted string, ignores the value and re-renders the preview from the fragment's
 * current dataItemData, doing nothing while that is null.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import kotlinx.coroutines.flow.FlowCollector

class GoMeetingDoorTagBindFragment2PreviewCollector(

  private val fragment: GoMeetingDoorTagBindFragment2,

  ) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    if (fragment.dataItemData != null) {
      fragment.updatePreview(fragment.dataItemData!!)
    }
  }
}
