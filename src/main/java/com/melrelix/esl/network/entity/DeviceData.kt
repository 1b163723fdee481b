/*
 * Holds device settings as non-null fields; isStaticDisplay and isTestEnvironment are Int, not
 * Boolean.
 */
package com.melrelix.esl.network.entity

data class DeviceData(
    val qrCodeId: String,
    val intervalLength: String,
    val intervalType: String,
    val isStaticDisplay: Int,
    val isTestEnvironment: Int,
    val appId: String,
    val key: String,
)
