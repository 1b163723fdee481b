/*
 * Implements IUserService by building a PersonalFragment whose arguments are the bundle the caller
 * passes in.
 */
package com.melrelix.esl.component.user.gomeeting.service

import android.os.Bundle
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.service.IUserService
import com.melrelix.esl.component.user.gomeeting.fragment.PersonalFragment

class UserService : IUserService {
    /**
     * Each call constructs a new fragment; nothing is cached or reused between calls.
     */
    override fun getPersonalFragment(bundle: Bundle): MyBaseTagFragment {
        // The caller's bundle becomes the fragment's arguments unchanged.
        return PersonalFragment().also { it.arguments = bundle }
    }
}
