/*
 * Immutable data class pairing a fromPage string with a success flag.
 */
package com.melrelix.esl.common.entity

data class WifiEnterpriseEvent(
    val fromPage: String,
    val success: Boolean
)
