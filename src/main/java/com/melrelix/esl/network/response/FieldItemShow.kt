/*
 * Pairs a FieldItem definition with its value and its FieldHandler.
 */
package com.melrelix.esl.network.response

import app.input.FieldHandler

data class FieldItemShow(
    val fieldAttr: FieldItem,
    val fieldValue: DataItemType,
    val handler: FieldHandler
)
