/*
 * Implements IUserService; its single getter returns a newly built EmptyFragment on each call, not
 * the EmptyDoorFragment used by the door services.
 */
package com.melrelix.esl.common.empty_service

import android.os.Bundle

import com.melrelix.esl.common.base.EmptyFragment
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.service.IUserService

class EmptyUserService : IUserService {
    /**
     * The bundle is ignored.
     */
    override fun getPersonalFragment(bundle: Bundle): MyBaseTagFragment {
        return EmptyFragment()
    }

}
