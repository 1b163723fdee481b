/*
 * Wraps a single non-null string id, used as the element type of GoodsLightRequest.goodsIds.
 */
package com.melrelix.esl.network.entity

data class GoodsId(
    val id: String
)
