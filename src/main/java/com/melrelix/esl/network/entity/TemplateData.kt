/*
 * Groups the demo data, id and name strings, all required with no defaults.
 */
package com.melrelix.esl.network.entity

data class TemplateData(
    val demoData: String,
    val demoId: String,
    val demoName: String
)
