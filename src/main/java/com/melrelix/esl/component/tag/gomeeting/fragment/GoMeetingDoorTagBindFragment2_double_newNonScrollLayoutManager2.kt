/*
 * Second, identical non-scrolling layout manager; its RecyclerView likewise cannot scroll
 * vertically by itself.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class GoMeetingDoorTagBindFragment2_double_newNonScrollLayoutManager2(context : Context): LinearLayoutManager(context) {
  override fun canScrollVertically(): Boolean {
    return false
  }
}
