/*
 * Holds two counts, offline and online, read from a network response.
 */
package com.melrelix.esl.network.response

data class OnOffLineResponseData (
    val offline: Int,
    val online: Int
)
