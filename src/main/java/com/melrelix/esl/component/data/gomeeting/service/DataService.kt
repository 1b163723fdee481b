/*
 * Implements IDoorDataService by handing back a new DoorDataListFragment every time
 * getGoMeetingDataListFragment is called.
 */
package com.melrelix.esl.component.data.gomeeting.service

import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.service.IDoorDataService
import com.melrelix.esl.component.data.gomeeting.fragment.DoorDataListFragment

class DataService : IDoorDataService {
    override fun getGoMeetingDataListFragment(): MyBaseTagFragment {
        return DoorDataListFragment()
    }
}
