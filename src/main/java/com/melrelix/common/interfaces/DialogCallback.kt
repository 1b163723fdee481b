/*
 * A dialog callback where confirm must be implemented and cancel does nothing by default.
 */
package com.melrelix.common.interfaces

abstract class DialogCallback {
    open fun cancel() {

    }

    abstract fun confirm()

}
