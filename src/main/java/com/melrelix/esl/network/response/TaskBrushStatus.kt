/*
 * Carries the result of one tag update task and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the fields in declaration order, and CREATOR reads them back in
 * that same order, so both must change together.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

/**
 * The last five fields have defaults, but the parcel code still writes and reads all fourteen.
 */
data class TaskBrushStatus(
    val mac: String?,
    val taskStatus: Int,
    var reason: String?,
    var isSuccess: Boolean,
    val opcode: Long,
    val storeId: String?,
    var screenId: String?,
    var firmwareVersion: String?,
    var isDoubleSides: Boolean,
    var isFinish: Boolean = false ,
    var dataId: String? = "" ,
    var templateIdA: String? = "" ,
    var templateIdB: String? = "" ,
    var number: String? = ""


) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskBrushStatus> = object : Parcelable.Creator<TaskBrushStatus> {
            override fun createFromParcel(parcel: Parcel): TaskBrushStatus {
                // Arguments are positional, so each read must match the type and place of its
                // write, or later fields shift.
                return TaskBrushStatus(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TaskBrushStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mac)
        parcel.writeInt(taskStatus)
        parcel.writeString(reason)
        parcel.writeInt(if (isSuccess) 1 else 0)
        parcel.writeLong(opcode)
        parcel.writeString(storeId)
        parcel.writeString(screenId)
        parcel.writeString(firmwareVersion)
        parcel.writeInt(if (isDoubleSides) 1 else 0)
        parcel.writeInt(if (isFinish) 1 else 0)
        parcel.writeString(dataId)
        parcel.writeString(templateIdA)
        parcel.writeString(templateIdB)
        parcel.writeString(number)
    }
}
