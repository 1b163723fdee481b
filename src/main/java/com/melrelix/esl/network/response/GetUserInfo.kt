/*
 * Carries user account details from a response; every field may be null.
 */
package com.melrelix.esl.network.response

data class GetUserInfo(
    val email:String?,
    val loginName:String?,
    val merchantName:String?,
    val mobile:String?
)
