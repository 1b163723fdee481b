/*
 * Four log-level functions with empty bodies, so calling them has no effect.
 */
package com.melrelix.common.util

object Loggg {
    fun i(content:String) {
    }

    fun e(content:String) {
    }

    fun w(content:String) {
    }

    fun d(content: String){
    }

}
