/*
 * Callback contract letting a tag screen request a refresh.
 */
package com.melrelix.esl.common.interface11

interface TagHandler {
    fun doRefresh()
}
