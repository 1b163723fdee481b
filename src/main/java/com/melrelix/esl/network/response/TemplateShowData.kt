/*
 * Parcelable holder of side and demo strings; all nullable, only side is immutable.
 */
package com.melrelix.esl.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TemplateShowData(
    val side: String?,
    var demoId: String?,
    var demoName: String?,
    var demoData: String?,
) : Parcelable
