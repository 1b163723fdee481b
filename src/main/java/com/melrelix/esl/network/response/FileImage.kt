/*
 * Holds a file name, an optional type and a mutable full path.
 */
package com.melrelix.esl.network.response

data class FileImage(
    val fileName: String,
    val type: Int?,
    var fullPath: String
)
