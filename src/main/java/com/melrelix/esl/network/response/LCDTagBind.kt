/*
 * Bundles a string goods map, an LCDTemplate, a mac and a storeId for passing through a Parcel.
 * writeToParcel writes the map as a count followed by key/value pairs, then has the template write
 * itself, then writes the two strings. The constructor reads them back in that same order.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

data class LCDTagBind(
    val goods: MutableMap<String, String>,
    val lcdTemplate : LCDTemplate ,
    val mac : String? ,
    val storeId : String?
):Parcelable{
    /**
     * The count comes first so the loop knows how many pairs to read. LinkedHashMap keeps write
     * order, so {"a"→"1","b"→"2"} comes back with "a" first.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let{ size ->
            // entries are read back as written, nulls included
            LinkedHashMap<String?, String?>(size).also { map ->

                repeat(size){
                    // The key is read before the value, matching the write order below.
                    map[parcel.readString()] = parcel.readString()
                }

            } as MutableMap<String, String>
        },
        LCDTemplate.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        goods.also {
            parcel.writeInt(it.size)
            it.entries.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
        // The template writes into the same parcel, so its data sits between the map and mac. It
        // must be consumed before mac is read.
        lcdTemplate.writeToParcel(parcel, flags)
        parcel.writeString(mac)
        parcel.writeString(storeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LCDTagBind> {
        override fun createFromParcel(parcel: Parcel): LCDTagBind {
            return LCDTagBind(parcel)
        }

        override fun newArray(size: Int): Array<LCDTagBind?> {
            return arrayOfNulls(size)
        }
    }
}
