/*
 * Carries one LCD device record as twelve nullable strings so Android can pass it between
 * components through a Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR is what the framework calls to rebuild an instance.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class LCDInfoItem(
    val mac: String?,
    val deviceName: String?,
    val isOnline: String?,
    val id: String?,
    val storeId: String?,
    val bluetoothName: String?,
    val wifi: String?,
    val ip: String?,
    val brightness: String?,
    val createTime: String?,
    val updateTime: String?,
    val inch: String?
) : Parcelable{
    /**
     * Reads the twelve strings by position. Reordering this list or the writes below without the
     * other shifts every value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Each field is written as a nullable string, so a null survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mac)
        parcel.writeString(deviceName)
        parcel.writeString(isOnline)
        parcel.writeString(id)
        parcel.writeString(storeId)
        parcel.writeString(bluetoothName)
        parcel.writeString(wifi)
        parcel.writeString(ip)
        parcel.writeString(brightness)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        parcel.writeString(inch)
    }

    /**
     * Zero because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR because the framework looks it up by that name. newArray
     * returns an all-null array for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<LCDInfoItem> {
        override fun createFromParcel(parcel: Parcel): LCDInfoItem {
            return LCDInfoItem(parcel)
        }

        override fun newArray(size: Int): Array<LCDInfoItem?> {
            return arrayOfNulls(size)
        }
    }
}
