/*
 * Describes one changed field, with its new and old values.
 */
package com.melrelix.esl.network.response

data class RecordDetail(val fieldName: String, //字段名称
                        val newVal: String,//字段值
                        val oldVal: String //旧字段值
)
