/*
 * Response holding a status code, a nullable message and a list of brush image data.
 */
package com.melrelix.esl.network.entity

data class LocalBrushResult(
    val code: Int,
    val message: String?,
    val data: List<BrushImageData>,
    val isDifference: Int,
    val int: Int
)
