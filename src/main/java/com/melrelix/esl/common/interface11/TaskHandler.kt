/*
 * Callback contract letting a task screen request a refresh.
 */
package com.melrelix.esl.common.interface11

interface TaskHandler {
    fun doRefresh()
}
