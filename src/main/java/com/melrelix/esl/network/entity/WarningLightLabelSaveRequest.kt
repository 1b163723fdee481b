/*
 * Links one warning light mac to a list of label macs in a store; all fields are var, so they can
 * be reassigned.
 */
package com.melrelix.esl.network.entity

data class WarningLightLabelSaveRequest(
    var warningLightMac: String,
    var labelMacList: List<String>,
    var storeId: String
)
