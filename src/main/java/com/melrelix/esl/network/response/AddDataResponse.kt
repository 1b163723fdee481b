/*
 * Holds a reply's result code and message.
 */
package com.melrelix.esl.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can be passed in a Bundle or Intent.
 */
@Parcelize
data class AddDataResponse(val code: Int, val msg: String) : Parcelable
