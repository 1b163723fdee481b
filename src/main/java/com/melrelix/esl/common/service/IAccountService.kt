/*
 * Declares account lookups (login state and a nullable account id) and a factory that builds a
 * user Fragment from an activity, a container id, a fragment manager, an optional bundle and a
 * tag.
 */
package com.melrelix.esl.common.service

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

interface IAccountService {
    fun isLogin(): Boolean
    fun getAccountId(): String?

    fun newUserFragment(
        activity: Activity,
        containerId: Int,
        manager: FragmentManager,
        bundle: Bundle?,
        tag: String?
    ): Fragment
}
