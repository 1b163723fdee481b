/*
 * On every emitted string the value is ignored: side A's preview is redrawn from dataItemDataA and
 * side B's via updatePreview2 from dataItemDataB, each only when non-null.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import kotlinx.coroutines.flow.FlowCollector

class GoMeetingDoorTagBindFragment2_double_newPreviewCollector(

  private val fragment: GoMeetingDoorTagBindFragment2_double_new,

  ) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    if (fragment.dataItemDataA != null) {
      fragment.updatePreview(fragment.dataItemDataA!!)
    }
    if (fragment.dataItemDataB != null) {
      fragment.updatePreview2(fragment.dataItemDataB!!)
    }
  }
}
