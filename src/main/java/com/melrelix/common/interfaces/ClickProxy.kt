/*
 * Forwards clicks to the wrapped listener, dropping any that arrive within one second of the last
 * forwarded click.
 */
package com.melrelix.common.interfaces

import android.view.View

class ClickProxy(private val origin: View.OnClickListener) : View.OnClickListener {

    private var lastclick: Long = 0
    private val timems = 1000L
    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        if (current - lastclick >= timems) {
            origin.onClick(v)
            // The time is taken after the handler returns, so a slow handler lengthens the blocked
            // window.
            lastclick = System.currentTimeMillis()
        }
    }

}
