/*
 * Carries one template record (identifiers, timestamps, layout settings, demo data and preview
 * maps) and turns it into an Android Parcel and back. writeToParcel and createFromParcel must stay
 * in lockstep: each slot is read in the same order and with the same type as it was written.
 * Adding, removing or reordering a property therefore means editing both methods. The nullable
 * screenSize is preceded by an int flag, and each map or list is written as a count followed by
 * its entries.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable

data class TemplateGetData(
    val color: String?,
    val createTime: String?,
    val merchantCode: String?,
    val modify: Int,
    val orientation: Int,
    val screenSize: ScreenSize?,
    val storeId: String?,
    var type: Int,
    val updateTime: String?,
    val version: Double,
    val templateType: Int,
    val multivaluesCount: Int,
    var demoData: String?,
    val demoId: String?,
    val demoName: String?,
    val thumbPath: String?,
    val previewing: Map<String, String> = emptyMap(),
    val multivaluesPreviewing: List<Map<String, String>> = emptyList()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(color)
            writeString(createTime)
            writeString(merchantCode)
            writeInt(modify)
            writeInt(orientation)
            // A 0 marks a missing screenSize, and a 1 is followed by ScreenSize's own fields; the
            // reader checks this flag before it calls ScreenSize.CREATOR, so the two must agree.
            if (screenSize == null) {
                writeInt(0)
            } else {
                writeInt(1)
                screenSize.writeToParcel(dest, flags)
            }
            writeString(storeId)
            writeInt(type)
            writeString(updateTime)
            writeDouble(version)
            writeInt(templateType)
            writeInt(multivaluesCount)
            writeString(demoData)
            writeString(demoId)
            writeString(demoName)
            writeString(thumbPath)
            // The map is written as its size and then key and value strings in pairs, so {"a":"1"}
            // becomes 1, "a", "1".
            writeInt(previewing.size)
            previewing.forEach {
                writeString(it.key)
                writeString(it.value)
            }
            writeInt(multivaluesPreviewing.size)
            // Each inner map carries its own size prefix so the reader knows where one map ends;
            // two maps with 2 and 0 entries become 2, 2, k, v, k, v, 0.
            multivaluesPreviewing.forEach {
                writeInt(it.size)
                it.forEach { map ->
                    writeString(map.key)
                    writeString(map.value)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateGetData> {
        /**
         * This covers the casts of the maps, which are built with nullable keys and values while
         * reading, to Map<String, String>.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TemplateGetData {
            return parcel.run {
                TemplateGetData(
                    color = readString(),
                    createTime = readString(),
                    merchantCode = readString(),
                    modify = readInt(),
                    orientation = readInt(),
                    screenSize = if (readInt() == 0) {
                        null
                    } else ScreenSize.CREATOR.createFromParcel(parcel),
                    storeId = readString(),
                    type = readInt(),
                    updateTime = readString(),
                    version = readDouble(),
                    templateType = readInt(),
                    multivaluesCount = readInt(),
                    demoData = readString(),
                    demoId = readString(),
                    demoName = readString(),
                    thumbPath = readString(),
                    previewing = mutableMapOf<String?, String?>().also { map ->
                        repeat(readInt()) {
                            // map[k] = v compiles to set(k, v), whose arguments are evaluated left
                            // to right, so the key is read before its value, matching the write
                            // order. A repeated key keeps the last value read.
                            map[readString()] = readString()
                        }
                    } as Map<String, String>,
                    multivaluesPreviewing = mutableListOf<Map<String, String>>().apply {
                        // The outer count comes first, then each inner map's own count, mirroring
                        // the nested loop in writeToParcel.
                        repeat(readInt()) {
                            add(mutableMapOf<String?, String?>().also { map ->
                                repeat(readInt()) {
                                    map[readString()] = readString()
                                }
                            } as Map<String, String>)
                        }
                    }
                )
            }
        }

        /**
         * Android uses this to allocate typed arrays when it unparcels arrays of this class.
         */
        override fun newArray(size: Int): Array<TemplateGetData?> {
            return arrayOfNulls(size)
        }
    }
}
