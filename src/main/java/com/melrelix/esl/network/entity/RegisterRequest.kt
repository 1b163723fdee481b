/*
 * Registration payload with language, account, password and verification code; every field is
 * required and cannot change.
 */
package com.melrelix.esl.network.entity

data class RegisterRequest(
    val language: String,
    val account: String,
    val password: String,
    val verifyCode: String
)
