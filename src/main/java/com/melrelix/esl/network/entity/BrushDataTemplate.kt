/*
 * Bundles a demoId, goodsId and side, all required non-null strings.
 */
package com.melrelix.esl.network.entity

data class BrushDataTemplate(
    val demoId: String,
    val goodsId: String,
    val side: String
)
