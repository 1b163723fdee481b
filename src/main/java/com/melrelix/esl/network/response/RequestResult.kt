/*
 * Success carries a list of results, and Failed carries the exception that occurred.
 */
package com.melrelix.esl.network.response

sealed class RequestResult {
    data class Success<T>(val list: List<T?>) : RequestResult()
    data class Failed(val error: Exception) : RequestResult()
}
