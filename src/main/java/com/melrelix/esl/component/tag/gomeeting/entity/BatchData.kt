/*
 * Holds one data id together with a mac value that can be reassigned.
 */
package com.melrelix.esl.component.tag.gomeeting.entity

data class BatchData(
    val dataId: String,
    var mac: String,
)
