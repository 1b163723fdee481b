/*
 * Pairs a merchant code with a user id, both held as strings.
 */
package com.melrelix.esl.network.response

data class MerchantInfo(
    val merchantCode: String,
    val userId: String
)
