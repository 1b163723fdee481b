/*
 * Holds one tag record from a network response and makes it Parcelable so it can travel in an
 * Android Parcel. writeToParcel writes every field in declaration order. The Parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same order, so the two lists
 * must always change together. Each nullable Int and the nested ScreenInfo is preceded by an int
 * flag: 0 means null and 1 means a value follows.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class TagInfoItem(
    val activekey: String,
    val battery: Int?,
    val chip: String?,
    val createBy: String?,
    val createTime: String,
    val firmware: String?,
    val hardware: String?,
    val heartbeat: String?,
    val id: String,
    val isOnline: String,
    val lastupdate: String?,
    val location: String?,
    val mac: String,
    val manufacturer: String?,
    val merchantCode: String,
    val password: String?,
    val peripheral: String?,
    val protocolStack: String?,
    val remark: String?,
    val rssi: Int?,
    val screenSize: String?,
    val software: String?,
    val storeId: String,
    val temperature: String?,
    val type: Int,
    val updateBy: String?,
    val updateTime: String,
    val firmwareType: String,
    val screenInfo: ScreenInfo?
): Parcelable {

    /**
     * Reads values by position only, so one read out of step with writeToParcel shifts every later
     * field. Non-null strings use !!, so a null found at one of those positions throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0){
            null
        }else {
            // ScreenInfo reads its own fields from the current parcel position, so it must read
            // exactly what its writeToParcel wrote.
            ScreenInfo.CREATOR.createFromParcel(parcel)
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activekey)
        // For example, battery 85 writes 1 and then 85, while null writes only 0, which the
        // constructor's flag check turns back into null.
        if(battery == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(battery)
        }
        parcel.writeString(chip)
        parcel.writeString(createBy)
        parcel.writeString(createTime)
        parcel.writeString(firmware)
        parcel.writeString(hardware)
        parcel.writeString(heartbeat)
        parcel.writeString(id)
        parcel.writeString(isOnline)
        parcel.writeString(lastupdate)
        parcel.writeString(location)
        parcel.writeString(mac)
        parcel.writeString(manufacturer)
        parcel.writeString(merchantCode)
        parcel.writeString(password)
        parcel.writeString(peripheral)
        parcel.writeString(protocolStack)
        parcel.writeString(remark)
        if(rssi == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(rssi)
        }
        parcel.writeString(screenSize)
        parcel.writeString(software)
        parcel.writeString(storeId)
        parcel.writeString(temperature)
        // type is non-nullable, so it is written directly with no presence flag, and the
        // constructor reads it with a plain readInt.
        parcel.writeInt(type)
        parcel.writeString(updateBy)
        parcel.writeString(updateTime)
        parcel.writeString(firmwareType)
        if(screenInfo == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            screenInfo.writeToParcel(parcel,flags)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because the Parcelable framework looks up this static field to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<TagInfoItem> {
        override fun createFromParcel(parcel: Parcel): TagInfoItem {
            return TagInfoItem(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<TagInfoItem?> {
            return arrayOfNulls(size)
        }
    }

}
