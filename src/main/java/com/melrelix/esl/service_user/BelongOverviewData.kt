/*
 * Groups three nullable OnOffLineResponseData values, one each for gateway, tag and LCD state.
 */
package com.melrelix.esl.service_user

import com.melrelix.esl.network.response.OnOffLineResponseData

data class BelongOverviewData(
    val gatewayStateInfo: OnOffLineResponseData?,
    val tagStateInfo: OnOffLineResponseData?,
    val lcdStateInfo: OnOffLineResponseData?
)
