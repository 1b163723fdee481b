/*
 * Implements IDoorDataService by constructing a new EmptyDoorFragment on every call, so no
 * fragment instance is ever reused.
 */
package com.melrelix.esl.common.empty_service

import com.melrelix.esl.common.base.EmptyDoorFragment
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.service.IDoorDataService

class EmptyDoorDataService : IDoorDataService {

    override fun getGoMeetingDataListFragment(): MyBaseTagFragment {
        return EmptyDoorFragment()
    }
}
