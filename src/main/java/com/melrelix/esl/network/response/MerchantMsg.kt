/*
 * Wraps a single MerchantInfo object in one field.
 */
package com.melrelix.esl.network.response

data class MerchantMsg(
    val merchantInfo: MerchantInfo
)
