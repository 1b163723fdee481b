/*
 * Groups a list of LCD device entries under a single store id.
 */
package com.melrelix.esl.network.response

data class LcdRequest(
    val lcdVOList: List<LcdVO>,
    val storeId: String
)
