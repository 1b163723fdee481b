/*
 * Holds one page of template query results (a status code, paging counters and TemplateDetailBean
 * rows) so it can be passed through a Parcel. writeToParcel puts the scalar fields and a counted
 * list of rows in a fixed order. createFromParcel reads them back in that same order, so the two
 * methods must change together.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable
import com.melrelix.esl.template.bean.TemplateDetailBean

data class TemplateResponseData(
    val code: Int,
    val page: Int,
    val rows: List<TemplateDetailBean>,
    val size: Int,
    val totalCount: Int,
    val totalPage: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(code)
            writeInt(page)
            writeInt(rows.size)
            // writeParcelable stores each row's class name ahead of its data, which lets
            // readParcelable locate the matching creator.
            rows.forEach { writeParcelable(it, flags) }
            writeInt(size)
            writeInt(totalCount)
            writeInt(totalPage)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateResponseData> {
        override fun createFromParcel(parcel: Parcel): TemplateResponseData {
            return parcel.run {
                TemplateResponseData(
                    code = readInt(),
                    page = readInt(),
                    rows = mutableListOf<TemplateDetailBean>().apply {
                        // The row count written earlier decides how many rows are consumed before
                        // the remaining size, totalCount and totalPage ints are read.
                        repeat(readInt()) {
                            // This class's class loader is used to resolve the stored row class
                            // name when readParcelable rebuilds each TemplateDetailBean.
                            add(readParcelable(TemplateResponseData::class.java.classLoader))
                        }
                    },
                    size = readInt(),
                    totalCount = readInt(),
                    totalPage = readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<TemplateResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
