/*
 * Implements IDoorTagService by returning a new fragment for each of its three requests. It holds
 * no state, so every call builds a fresh instance: the tag list, the tag list variant without demo
 * data, or the batch task list.
 */
package com.melrelix.esl.component.tag.gomeeting.service

import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.service.IDoorTagService
import com.melrelix.esl.component.tag.gomeeting.fragment.DoorBatchFragment
import com.melrelix.esl.component.tag.gomeeting.fragment.DoorTagListFragment
import com.melrelix.esl.component.tag.gomeeting.fragment.DoorTagListNoDemoDataFragment

class TagService : IDoorTagService {

    override fun getGoMeetingTagListFragment(): MyBaseTagFragment {
        return DoorTagListFragment()
    }

    override fun getGoMeetingTagListV2Fragment(): MyBaseTagFragment {
        return DoorTagListNoDemoDataFragment()
    }

    override fun getGoMeetingTaskListFragment(): MyBaseTagFragment {
        return DoorBatchFragment()
    }
}
