/*
 * Holds one key and value string pair and writes it to a Parcel as two strings, key first and then
 * value; CREATOR reads them back in that order.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class DataItemType(
    val key: String,
    var value: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DataItemType> {
            override fun createFromParcel(source: Parcel): DataItemType {
                // Both fields are non-null, so a null string read from the parcel throws here.
                return DataItemType(key = source.readString()!!, value = source.readString()!!)
            }

            override fun newArray(size: Int): Array<DataItemType?> = arrayOfNulls(size)
        }
    }
}
