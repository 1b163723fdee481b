/*
 * Mutable holder of three strings, base, base_compress and crops, each of which can be reassigned
 * after construction.
 */
package com.melrelix.esl.network.entity

data class Raw(var base: String, var base_compress: String, var crops: String)
