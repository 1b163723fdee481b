/*
 * Carries a tag binding record (goods, label, id, mac, orientation, screen info, store and
 * version) between Android components through a Parcel. createFromParcel must read fields in
 * exactly the order writeToParcel writes them. Each nullable nested object is preceded by an int
 * flag: 1 when present, 0 when null.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class QueryTagBind(
    var goods: DataItemData?,//商品详情
    val goodsLabel: GoodsLabel,//商品标签
    val id: String?,//id
    val mac: String?,//mac
    val orientation: Int,//屏幕方向
    val screenInfo: ScreenInfo?,//屏幕信息
    val storeId: String?,//商店id
    val version: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The leading 1 or 0 tells createFromParcel whether a DataItemData follows.
        goods?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // goodsLabel is non-null, so it is written without a presence flag.
        goodsLabel.writeToParcel(dest, flags)
        dest.writeString(id)
        dest.writeString(mac)
        dest.writeInt(orientation)
        screenInfo?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(storeId)
        dest.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<QueryTagBind> {
        override fun createFromParcel(parcel: Parcel): QueryTagBind {
            // Reads in the same order as the writes; version uses !!, so a null string read here
            // throws.
            return QueryTagBind(
                if (parcel.readInt() == 0) null else DataItemData.CREATOR.createFromParcel(parcel),
                GoodsLabel.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else ScreenInfo.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<QueryTagBind?> {
            return arrayOfNulls(size)
        }

    }

}
