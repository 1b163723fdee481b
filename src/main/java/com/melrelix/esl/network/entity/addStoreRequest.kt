/*
 * Holds store id, number, name and address; serverIp defaults to an empty string.
 */
package com.melrelix.esl.network.entity

data class addStoreRequest(
    val id: String,
    val number: String,
    val name:String,
    val address: String,
    val serverIp: String = ""
)
