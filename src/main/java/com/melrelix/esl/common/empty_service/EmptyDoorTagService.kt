/*
 * Implements IDoorTagService with placeholder content: each of its three fragment getters builds
 * and returns its own new EmptyDoorFragment, so callers never share one instance across calls or
 * getters.
 */
package com.melrelix.esl.common.empty_service

import com.melrelix.esl.common.base.EmptyDoorFragment
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.service.IDoorTagService

class EmptyDoorTagService : IDoorTagService {

    override fun getGoMeetingTagListFragment(): MyBaseTagFragment {
        return EmptyDoorFragment()
    }

    override fun getGoMeetingTagListV2Fragment(): MyBaseTagFragment {
        return EmptyDoorFragment()
    }

    override fun getGoMeetingTaskListFragment(): MyBaseTagFragment {
        return EmptyDoorFragment()
    }
}
