/*
 * Pairs a mobile number with a verify code, both required non-null strings.
 */
package com.melrelix.esl.network.entity

data class FastLoginRequest(
    val mobile: String,
    val verifyCode: String
)
