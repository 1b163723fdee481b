/*
 * Holds one tag update result (a code, data and a message) and flattens it into a Parcel so it can
 * be passed between Android components; writeToParcel and CREATOR must use the same field order:
 * an int, then two strings.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class TagUpdateResult(
    val code: Int, val data: String, val msg: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(data)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TagUpdateResult> {
            override fun createFromParcel(parcel: Parcel): TagUpdateResult {
                // Reads the fields back in write order; the non-null asserts rely on both strings
                // being non-null when written.
                return TagUpdateResult(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TagUpdateResult?> {
                return arrayOfNulls(size)
            }
        }
    }

}
