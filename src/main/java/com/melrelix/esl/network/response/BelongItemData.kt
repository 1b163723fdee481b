/*
 * Holds one record from a belong list response, with its address, map coordinates, image paths,
 * merchant and server details and audit fields. It is Parcelable, so a record can travel in a
 * Bundle or Intent. writeToParcel writes every property in declaration order, and the Parcel
 * constructor reads them back in exactly that order. CREATOR is the entry point Android uses to
 * rebuild records.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class BelongItemData(
    val active: Int,
    val address: String?,
    val city: String?,
    val country: String?,
    val createBy: String,
    val createTime: String,
    val deleteFlag: Int,
    val description: String?,
    val id: String,
    val image: String?,
    val imageFullPath: String?,
    val latitude: String?,
    val longitude: String?,
    val merchantCode: String,
    val name: String?,
    val number: String,
    val province: String?,
    val remark: String?,
    val serverIp: String,
    val updateBy: String?,
    val updateTime: String
): Parcelable {
    /**
     * Each read must match writeToParcel in type and position. Swapping or adding a field on one
     * side only shifts every later value. Non-null properties use !!, so a null in those slots
     * throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!
    ) {
    }

    /**
     * The two Ints, active and deleteFlag, sit at positions 1 and 7. The rest are strings, and
     * nullable ones may be written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(active)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(country)
        parcel.writeString(createBy)
        parcel.writeString(createTime)
        parcel.writeInt(deleteFlag)
        parcel.writeString(description)
        parcel.writeString(id)
        parcel.writeString(image)
        parcel.writeString(imageFullPath)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(merchantCode)
        parcel.writeString(name)
        parcel.writeString(number)
        parcel.writeString(province)
        parcel.writeString(remark)
        parcel.writeString(serverIp)
        parcel.writeString(updateBy)
        parcel.writeString(updateTime)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable framework finds it. newArray returns an all-null array of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<BelongItemData> {
        override fun createFromParcel(parcel: Parcel): BelongItemData {
            return BelongItemData(parcel)
        }

        override fun newArray(size: Int): Array<BelongItemData?> {
            return arrayOfNulls(size)
        }
    }
}
