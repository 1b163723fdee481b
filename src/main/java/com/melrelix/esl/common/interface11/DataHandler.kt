/*
 * Callback contract for add success, refresh and hiding edit controls.
 */
package com.melrelix.esl.common.interface11

interface DataHandler {
    fun addDataSuccess()
    fun doRefresh()
    fun setEditGone()
}
