/*
 * Holds the store fields for an update request.
 */
package com.melrelix.esl.network.entity

/**
 * Every field is nullable and defaults to null, so a caller can name only the fields it sets.
 */
data class updateStoreRequest(
    val id: String? = null,
    val number: String? = null,
    val name: String? = null,
    val address: String? = null,
    val image: String? = null,
    val imageFullPath: String? = null,
    val serverIp: String? = null,
    val active: Int? = null
)
