/*
 * Holds one tag's status and display fields as nullable strings, with the MAC address as the only
 * required value and an optional string-keyed map of TemplateShowData; remark is the only field
 * that can be reassigned.
 */
package com.melrelix.esl.network.response

import androidx.collection.ArrayMap

data class TagWithTemplateInfo(
    val color: String?,
    val battery: String?,
    val lastUpdate: String?,
    val rssi: String?,
    val height: String?,
    val inch: String?,
    val mac: String,
    val orientation: String?,
    val result: String?,
    val screenSize: String?,
    val heartbeat: String?,
    val isOnline: String?,
    val version: String?,
    val firmware: String?,
    val width: String?,
    var remark: String?,
    val labelId: String?,
    val map: ArrayMap<String, TemplateShowData>?
)
