/*
 * Holds one demo's id, name, data text and fetch time.
 */
package com.melrelix.esl.service_tag

data class ItemData(
    val demoId: String,
    val demoName: String,
    val demoData: String,
    val downloadTimeMillis: Long,
)
