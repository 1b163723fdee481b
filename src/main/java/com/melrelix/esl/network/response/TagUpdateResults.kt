/*
 * Parcels a list of tag update results by writing the count first and then each element's own
 * record, so the list can be read back from a Parcel.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class TagUpdateResults(val list: List<TagUpdateResult>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TagUpdateResults> {
            override fun createFromParcel(parcel: Parcel): TagUpdateResults {
                // The count tells how many records follow: a count of 2 reads two
                // int-string-string records, while an empty list writes only 0 and reads back
                // empty.
                val size = parcel.readInt()
                val list=ArrayList<TagUpdateResult>(size)
                repeat(size){
                    list.add(TagUpdateResult.CREATOR.createFromParcel(parcel))
                }
                return TagUpdateResults(list)
            }

            override fun newArray(size: Int): Array<TagUpdateResults?> {
                return arrayOfNulls(size)
            }
        }
    }

}
