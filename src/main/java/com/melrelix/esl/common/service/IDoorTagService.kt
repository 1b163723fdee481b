/*
 * Declares three lookups, each returning a nullable MyBaseTagFragment, for a tag list, a V2 tag
 * list and a task list.
 */
package com.melrelix.esl.common.service

import com.melrelix.esl.common.base.MyBaseTagFragment

interface IDoorTagService {
    fun getGoMeetingTagListFragment(): MyBaseTagFragment?
    fun getGoMeetingTagListV2Fragment(): MyBaseTagFragment?
    fun getGoMeetingTaskListFragment(): MyBaseTagFragment?
}
