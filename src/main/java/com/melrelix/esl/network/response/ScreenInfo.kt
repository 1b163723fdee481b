/*
 * Describes a screen and makes it Parcelable by hand. writeToParcel writes four strings with a
 * nested ScreenSize between them, and createFromParcel reads them back in that same order.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class ScreenInfo(
    val colour: String,
    val firmwareType: String,
    val id: String,
    val screenSize: ScreenSize,
    val screeninfo: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ScreenInfo> {
        override fun createFromParcel(parcel: Parcel): ScreenInfo {
            // Reads must follow writeToParcel's order exactly, and each !! throws if a null string
            // was written.
            return ScreenInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ScreenSize.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ScreenInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(colour)
        parcel.writeString(firmwareType)
        parcel.writeString(id)
        // ScreenSize writes its three values straight into this parcel with no marker of its own,
        // so they sit between id and screeninfo.
        screenSize.writeToParcel(parcel, flags)
        parcel.writeString(screeninfo)
    }
}
