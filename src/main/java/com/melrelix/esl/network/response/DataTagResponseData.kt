/*
 * Holds tags grouped as a list of lists and writes them to a Parcel as nested lists, each preceded
 * by its length. Each item is written and read by DataTagItem's own writeToParcel and CREATOR.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class DataTagResponseData(
    val data: List<List<DataTagItem>>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The layout is the outer count, then for each inner list its count followed by its
            // items. For example, [[a, b], []] is written as 2, 2, a, b, 0.
            writeInt(data.size)
            data.forEach { list ->
                writeInt(list.size)
                list.forEach { it.writeToParcel(this, flags) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DataTagResponseData> {
            override fun createFromParcel(parcel: Parcel): DataTagResponseData = with(parcel) {
                val listSize = readInt()
                // List(n) runs its initializer in index order, so the reads follow the order in
                // which writeToParcel wrote the data.
                val list = List(listSize) {
                    val innerListSize = readInt()
                    List(innerListSize) {
                        // Each item reads exactly the slots that its writeToParcel wrote, so the
                        // next count or item starts in the right place.
                        DataTagItem.CREATOR.createFromParcel(this)
                    }
                }
                DataTagResponseData(list)
            }

            override fun newArray(size: Int): Array<DataTagResponseData?> = arrayOfNulls(size)
        }
    }
}
