package com.melrelix.esl.component.tag.gomeeting.util

/**
 * 描述：标签数据
 */
data class ItemData(
    val demoId: String,
    val demoName: String,
    val demoData: String,
    val downloadTimeMillis: Long
)
