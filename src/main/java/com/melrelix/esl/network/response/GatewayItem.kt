/*
 * Holds one gateway record from a network response and makes it Parcelable so it can be passed
 * between Android components. The Parcel constructor and writeToParcel form a pair: one writes the
 * eighteen properties in declaration order and the other reads them back in that same order. The
 * CREATOR companion is how the framework rebuilds instances through that constructor.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class GatewayItem(
    val bleVersion: String?,
    val bluetooth: String?,
    val createBy: String?,
    val createTime: String?,
    val firmware: String?,
    val hardware: String?,
    val id: String?,
    val mac: String?,
    val merchantCode: String?,
    val mode: Int,
    val name: String?,
    val product: String?,
    val remark: String?,
    val storeId: String?,
    val subModel: String?,
    val updateBy: String?,
    val updateTime: String?,
    val wifiVersion: String?
) : Parcelable {
    /**
     * A Parcel stores values by position, not by name, so this read order must match writeToParcel
     * exactly; reordering or adding a property in only one place shifts every later value into the
     * wrong field.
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
        parcel.readInt(),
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
     * Null strings are written as null and come back as null; flags is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bleVersion)
        parcel.writeString(bluetooth)
        parcel.writeString(createBy)
        parcel.writeString(createTime)
        parcel.writeString(firmware)
        parcel.writeString(hardware)
        parcel.writeString(id)
        parcel.writeString(mac)
        parcel.writeString(merchantCode)
        // mode is the only int, written tenth, between merchantCode and name, matching the readInt
        // position in the Parcel constructor.
        parcel.writeInt(mode)
        parcel.writeString(name)
        parcel.writeString(product)
        parcel.writeString(remark)
        parcel.writeString(storeId)
        parcel.writeString(subModel)
        parcel.writeString(updateBy)
        parcel.writeString(updateTime)
        parcel.writeString(wifiVersion)
    }

    /**
     * Zero signals that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<GatewayItem> {
        override fun createFromParcel(parcel: Parcel): GatewayItem {
            return GatewayItem(parcel)
        }

        override fun newArray(size: Int): Array<GatewayItem?> {
            return arrayOfNulls(size)
        }
    }

}
