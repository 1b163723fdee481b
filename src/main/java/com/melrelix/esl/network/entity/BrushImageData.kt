/*
 * Wraps a message and a Raw value; crops_info is the only nullable field.
 */
package com.melrelix.esl.network.entity

data class BrushImageData(
    val message: String,
    val raw: Raw,
    val crops_info: String?
)
