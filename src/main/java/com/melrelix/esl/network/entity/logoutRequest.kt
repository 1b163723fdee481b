/*
 * Wraps a single user id string in a data class.
 */
package com.melrelix.esl.network.entity

data class logoutRequest(
    val userId: String
)
