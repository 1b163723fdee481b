/*
 * Callers must give color, goodsIds, storeId and total; brightness, interval and period default to
 * 100, 900 and 100.
 */
package com.melrelix.esl.network.entity

data class GoodsLightRequest(
    var brightness: Int = 100,
    var color: String,
    var interval: Int = 900,
    val goodsIds: MutableList<GoodsId>,
    var period: Int = 100,
    var storeId: String,
    var total: String
)
