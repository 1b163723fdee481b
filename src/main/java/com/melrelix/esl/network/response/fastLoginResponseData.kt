/*
 * Carries a fast-login result: a token and three flags.
 */
package com.melrelix.esl.network.response

/**
 * userInfo is a plain String, not a UserInfo value.
 */
data class fastLoginResponseData(
    val displayGuide: Boolean,
    val hasScene: Boolean,
    val licenseGrant: Boolean,
    val token: String,
    val userInfo: String
)
