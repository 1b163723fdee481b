/*
 * Holds one field definition read from a Gson response and lets it pass between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel must keep the same order of thirteen
 * values, because a Parcel stores them by position only.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FieldItem(
    val _id: String,
    @SerializedName("colunmDataType")
    val columnDataType: Int,
    val internalType: Int,
    val createTime: String,
    val createdBy: String,
    val description: String?,
    val id: String,
    val merchantCode: String,
    val name: String,
    val number: Int,
    val prefix: String?,
    val updateTime: String,
    val updatedBy: String
) : Parcelable {
    /**
     * Reads the values in exactly the order writeToParcel writes them. The !! reads hold because
     * those positions are written from non-null properties, while description and prefix may come
     * back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeInt(columnDataType)
        parcel.writeInt(internalType)
        parcel.writeString(createTime)
        parcel.writeString(createdBy)
        parcel.writeString(description)
        parcel.writeString(id)
        parcel.writeString(merchantCode)
        parcel.writeString(name)
        parcel.writeInt(number)
        parcel.writeString(prefix)
        parcel.writeString(updateTime)
        parcel.writeString(updatedBy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FieldItem> {
        override fun createFromParcel(parcel: Parcel): FieldItem {
            return FieldItem(parcel)
        }

        override fun newArray(size: Int): Array<FieldItem?> {
            return arrayOfNulls(size)
        }
    }


}
