/*
 * Holds one tag's attributes as strings, all nullable except mac, and writes them to a Parcel.
 * writeToParcel writes the fields in one fixed order, and CREATOR reads them back by position in
 * that same order. A Parcel stores no field names, so a change to one list must be made to the
 * other as well.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class DataTagItem(
    val color: String?,
    val demoData: String?,
    val demoName: String?,
    val demoId: String?,
    val battery: String?,
    val lastUpdate: String?,
    val rssi: String?,
    val height: String?,
    val inch: String?,
    val mac: String,
    val orientation: String?,
    val result: String?,
    val screenSize: String?,
    val heartbeat: String?,
    val side: String?,
    val isOnline: String?,
    val version: String?,
    val firmware: String?,
    val width: String?,
    var remark: String?,
    val labelId: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each of the 21 fields is written as one string, nulls included, so every item takes exactly
     * 21 string slots. Adding, removing or reordering a write shifts every later read in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(color)
            writeString(demoData)
            writeString(demoName)
            writeString(demoId)
            writeString(battery)
            writeString(lastUpdate)
            writeString(rssi)
            writeString(height)
            writeString(inch)
            writeString(mac)
            writeString(orientation)
            writeString(result)
            writeString(screenSize)
            writeString(heartbeat)
            writeString(side)
            writeString(isOnline)
            writeString(version)
            writeString(firmware)
            writeString(width)
            writeString(remark)
            writeString(labelId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DataTagItem> {
            // Kotlin evaluates named arguments in the order they appear here, not in constructor
            // order, so this argument list is what must match the write order in writeToParcel.
            override fun createFromParcel(parcel: Parcel): DataTagItem = with(parcel) {
                DataTagItem(
                    color = readString(),
                    demoData = readString(),
                    demoName = readString(),
                    demoId = readString(),
                    battery = readString(),
                    lastUpdate = readString(),
                    rssi = readString(),
                    height = readString(),
                    inch = readString(),
                    mac = readString()!!,
                    orientation = readString(),
                    result = readString(),
                    screenSize = readString(),
                    heartbeat = readString(),
                    side = readString(),
                    isOnline = readString(),
                    version = readString(),
                    firmware = readString(),
                    width = readString(),
                    remark = readString(),
                    labelId = readString()
                )
            }

            override fun newArray(size: Int): Array<DataTagItem?> = arrayOfNulls(size)
        }
    }
}
