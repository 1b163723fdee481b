package com.melrelix.esl.network.response

/**
 * Holds a response's integer code, its message text and its list of FieldItem entries.
 */
data class DynamicFieldResponseData(
    val code: Int,
    val data: List<FieldItem>,
    val msg: String
)
