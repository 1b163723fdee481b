package com.melrelix.common.interfaces

import androidx.fragment.app.Fragment

/**
 * Routing abstraction; BaseAppConfig holds the active implementation and can swap it.
 */
interface Navigator {

    /**
     * 返回
     * @param fragment Fragment
     */
    fun navigateUp(fragment: Fragment)

}
