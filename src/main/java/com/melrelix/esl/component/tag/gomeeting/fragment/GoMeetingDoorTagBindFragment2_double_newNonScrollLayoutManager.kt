/*
 * Linear layout manager that refuses vertical scrolling, so its RecyclerView never scrolls
 * vertically by itself.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class GoMeetingDoorTagBindFragment2_double_newNonScrollLayoutManager(context : Context): LinearLayoutManager(context) {
  override fun canScrollVertically(): Boolean {
    return false
  }
}
