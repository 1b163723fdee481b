/*
 * Login result holding a token, the user info and three boolean account flags.
 */
package com.melrelix.esl.network.response

data class LoginResponseData(
    val displayGuide: Boolean,
    val hasScene: Boolean,
    val licenseGrant: Boolean,
    val token: String,
    val userInfo: UserInfo
)
