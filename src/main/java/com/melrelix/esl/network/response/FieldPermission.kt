/*
 * Carries a code, a list of strings and a message from a response, and is Parcelable so it can
 * pass between Android components. The reader and the writer must keep the same three-value order.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class FieldPermission(
    val code: Int,
    val data: ArrayList<String>,
    val msg: String
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
          parcel.createStringArrayList()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeStringList(data)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FieldPermission> {
        override fun createFromParcel(parcel: Parcel): FieldPermission {
            return FieldPermission(parcel)
        }

        override fun newArray(size: Int): Array<FieldPermission?> {
            return arrayOfNulls(size)
        }
    }
}
