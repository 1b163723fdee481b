/*
 * Wraps a list of DataItemType entries with a selection flag and makes the pair Parcelable.
 * writeToParcel writes the list size, then each element, then the flag. The Parcel constructor
 * reads them back in that same order.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class DataItemData(
    var dataArray: ArrayList<DataItemType>,
    var isSelect: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // element count first, then each item in order
        parcel.readInt().let { count ->
            ArrayList<DataItemType>(count).apply {
                // Each element is rebuilt by DataItemType.CREATOR, which consumes exactly what
                // that element's writeToParcel wrote.
                repeat(count) { add(DataItemType.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must come first so the reader knows how many elements to rebuild. For example,
        // 3 is followed by three element blocks.
        parcel.writeInt(dataArray.size)
        for(item in dataArray){
            item.writeToParcel(parcel, flags)
        }
        // The Boolean is stored as 1 or 0. It comes after the list, so it is read last, using !=
        // 0.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataItemData> {
        override fun createFromParcel(parcel: Parcel): DataItemData {
            return DataItemData(parcel)
        }

        override fun newArray(size: Int): Array<DataItemData?> {
            return arrayOfNulls(size)
        }
    }
}
