/*
 * Implements Navigator by finishing the fragment's host activity instead of popping a navigation
 * back stack.
 */
package com.melrelix.common.util

import androidx.fragment.app.Fragment

import com.melrelix.common.interfaces.Navigator

object NewNavigator: Navigator {
    override fun navigateUp(fragment: Fragment) {
        fragment.requireActivity().finish()
    }
}
