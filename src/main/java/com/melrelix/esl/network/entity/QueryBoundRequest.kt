/*
 * Request carrying a condition string, a store ID and a warning light MAC together.
 */
package com.melrelix.esl.network.entity

data class QueryBoundRequest(
    val condition: String,
    val storeId: String,
    val warningLightMac: String
)
