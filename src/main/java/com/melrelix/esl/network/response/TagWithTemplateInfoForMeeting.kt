/*
 * Holds one tag's status and template details for the meeting view; mac is the only required
 * field, and remark is the only one that can change after creation.
 */
package com.melrelix.esl.network.response

import androidx.collection.ArrayMap

/**
 * Every value except mac is a nullable String, and map links keys to TemplateShowData entries.
 */
data class TagWithTemplateInfoForMeeting(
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
    val demoName: String?,
    val demoData: String?,
    val demoId: String?,
    val side: String?,
    val map: ArrayMap<String,TemplateShowData>?


)
