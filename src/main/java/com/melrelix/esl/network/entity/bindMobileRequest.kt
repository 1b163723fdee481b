/*
 * Bundles mobile, user id and verify code strings, all required with no defaults.
 */
package com.melrelix.esl.network.entity

data class bindMobileRequest(
    val mobile: String,
    val userId: String,
    val verifyCode: String
)
