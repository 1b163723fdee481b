/*
 * Holds pixel height and width plus the diagonal in inches, flattened to a parcel as int, double,
 * int.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class ScreenSize(
    val height: Int,
    val inch: Double,
    val width: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ScreenSize> {
        override fun createFromParcel(parcel: Parcel): ScreenSize {
            // The order must match writeToParcel: height, inch, width. Swapping the two ints would
            // silently transpose the dimensions.
            return ScreenSize(
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ScreenSize?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(height)
        parcel.writeDouble(inch)
        parcel.writeInt(width)
    }
}
