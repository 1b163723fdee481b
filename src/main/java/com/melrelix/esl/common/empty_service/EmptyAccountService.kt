package com.melrelix.esl.common.empty_service

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.melrelix.esl.common.base.EmptyFragment
import com.melrelix.esl.common.service.IAccountService

/**
 * Fallback IAccountService used when no account module is present: nobody is logged in and the
 * user fragment is a placeholder.
 */
class EmptyAccountService : IAccountService {

    override fun isLogin(): Boolean = false

    override fun getAccountId(): String? = null

    /**
     * Returns a new EmptyFragment on every call. containerId, manager, bundle and tag are ignored,
     * and nothing is added to the manager here.
     */
    override fun newUserFragment(
        activity: Activity,
        containerId: Int,
        manager: FragmentManager,
        bundle: Bundle?,
        tag: String?
    ): Fragment = EmptyFragment()
}
