/*
 * Holds a goods-to-label link record from a response and makes it Parcelable. Every property
 * defaults to null, so instances can be built from named arguments alone, and demoId, goodsId and
 * labelmac are mutable so they can be set after creation. The eleven strings are written and read
 * back in declaration order.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class GoodsLabel(
    val createBy: String? = null,
    val createTime: String? = null,
    var demoId: String? = null,
    var goodsId: String? = null,
    val id: String? = null,
    var labelmac: String? = null,
    val merchantCode: String? = null,
    val side: String? = null,
    val storeId: String? = null,

    val updateBy: String? = null,
    val updateTime: String? = null
):Parcelable{
    /**
     * Reads eleven strings by position, so this order must match writeToParcel; an added property
     * needs a matching read and write in the same place.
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
        parcel.readString()
    ) {
    }

    /**
     * flags is ignored; null values survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createBy)
        parcel.writeString(createTime)
        parcel.writeString(demoId)
        parcel.writeString(goodsId)
        parcel.writeString(id)
        parcel.writeString(labelmac)
        parcel.writeString(merchantCode)
        parcel.writeString(side)
        parcel.writeString(storeId)

        parcel.writeString(updateBy)
        parcel.writeString(updateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR supplies the static creator that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<GoodsLabel> {
        override fun createFromParcel(parcel: Parcel): GoodsLabel {
            return GoodsLabel(parcel)
        }

        /**
         * The framework fills the array that newArray returns, so it starts with every slot null.
         */
        override fun newArray(size: Int): Array<GoodsLabel?> {
            return arrayOfNulls(size)
        }
    }
}
