/*
 * Declares one lookup that returns a nullable data-list fragment.
 */
package com.melrelix.esl.common.service

import com.melrelix.esl.common.base.MyBaseTagFragment

interface IDoorDataService {
    fun getGoMeetingDataListFragment(): MyBaseTagFragment?
}
