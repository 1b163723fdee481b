/*
 * Linear layout manager that reports vertical scrolling as impossible, so its RecyclerView never
 * scrolls vertically by itself.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class GoMeetingDoorTagBindFragment2NonScrollLayoutManager(context : Context): LinearLayoutManager(context) {
  override fun canScrollVertically(): Boolean {
    return false
  }
}
