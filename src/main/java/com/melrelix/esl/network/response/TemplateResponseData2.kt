/*
 * Parcelable page of template rows with paging counters; rows is a mutable list.
 */
package com.melrelix.esl.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TemplateResponseData2(
    val code: Int,
    val page: Int,
    val rows: MutableList<TemplateGetData>,
    val size: Int,
    val totalCount: Int,
    val totalPage: Int
) : Parcelable
