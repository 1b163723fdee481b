/*
 * Groups light settings for a list of macs; color, macs, storeId and total have no defaults.
 */
package com.melrelix.esl.network.entity

data class BatchLightRequest(
    var brightness: Int = 100,
    var color: String,
    var interval:Int = 900,
    var macs:List<String>,
    var period:Int = 100,
    var storeId: String,
    var total:String,

)
