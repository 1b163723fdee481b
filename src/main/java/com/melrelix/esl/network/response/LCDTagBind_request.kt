/*
 * Has the same parcel layout as the string-map bind record, except that goods values may be of any
 * type Parcel.writeValue supports. The layout is the entry count, then each key with its tagged
 * value, then the template, then mac and storeId. The constructor reads them in that order.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

data class LCDTagBind_request(
    val goods: Map<String, Any>,
    val lcdTemplate : LCDTemplate ,
    val mac : String? ,
    val storeId : String?
):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readInt().let{ size ->
            // entries are read back as written, nulls included
            LinkedHashMap<String?, Any?>(size).also { map ->

                repeat(size){
                    // readValue needs a class loader to rebuild Parcelable or Serializable values,
                    // so this class's loader is passed.
                    map[parcel.readString()] = parcel.readValue(LCDTagBind_request::class.java.classLoader)
                }

            } as Map<String, Any>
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
                // writeValue stores a type tag ahead of each value so readValue knows what to
                // rebuild. A value of an unsupported type makes the call throw.
                parcel.writeValue(it.value)
            }
        }
        lcdTemplate.writeToParcel(parcel, flags)
        parcel.writeString(mac)
        parcel.writeString(storeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LCDTagBind_request> {
        override fun createFromParcel(parcel: Parcel): LCDTagBind_request {
            return LCDTagBind_request(parcel)
        }

        override fun newArray(size: Int): Array<LCDTagBind_request?> {
            return arrayOfNulls(size)
        }
    }
}
