/*
 * Wraps a version string and makes it Parcelable by writing and reading that one string.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class SystemResponse(val version: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SystemResponse> {
        override fun createFromParcel(parcel: Parcel): SystemResponse {
            // The !! throws NullPointerException if the parcel holds a null string at this
            // position.
            return SystemResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SystemResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
    }
}
