/*
 * Implements Navigator by popping the fragment's Navigation component back stack, so the host
 * activity stays open.
 */
package com.melrelix.common.util

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.melrelix.common.interfaces.Navigator

object OldNavigator : Navigator {
    override fun navigateUp(fragment: Fragment) {
        fragment.findNavController().navigateUp()
    }
}
