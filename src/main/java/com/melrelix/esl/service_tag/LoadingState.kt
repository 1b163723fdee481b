/*
 * Models a load as idle, in progress, or failed with a message.
 */
package com.melrelix.esl.service_tag

sealed class LoadingState {
    object Idle : LoadingState()
    object Loading : LoadingState()
    data class Error(val message: String) : LoadingState()
}
