package com.melrelix.esl.network.response

/**
 * Pairs a payload of any type with integer fail and total counts.
 */
data class DataWrapper<T>(
    val fail: Int,
    val total: Int,
    val data: T
)
