/*
 * States a load can be in: idle, loading, or failed with a message.
 */
package com.melrelix.esl.component.tag.gomeeting.util

/**
 * 描述：Loading
 */
sealed class LoadingState {
    object Idle : LoadingState()
    object Loading : LoadingState()
    data class Error(val message: String) : LoadingState()
}
