/*
 * Ties a list of brush data templates to one label MAC, gateway MAC, store and screen; doubleSide
 * is held as a string.
 */
package com.melrelix.esl.network.entity

data class MultiScreenBindingBean(
    val brushDataTemplateList: List<BrushDataTemplate>,
    val labelMac: String,
    val storeId: String,
    val gatewayMac: String,
    val screenId: String,
    val doubleSide: String
)
