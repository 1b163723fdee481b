/*
 * A callback for a choice: onPositive receives a string, and onNegative is optional.
 */
package com.melrelix.common.interfaces

abstract class OnSelectCallback {
    open fun onNegative() {

    }

    abstract fun onPositive(msg: String)

}
