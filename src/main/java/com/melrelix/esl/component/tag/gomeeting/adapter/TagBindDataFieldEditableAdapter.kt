/*
 * Lists the chosen data fields of a tag binding, with one GoMeetingDataFieldViewHolder per field
 * showing the field's name and value. Each row's view type is its field's column data type.
 * onCreateViewHolder passes that type on, together with editID and the adapter's type, to build
 * the holder.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.esl.component.data.gomeeting.adapter.holder.GoMeetingDataFieldViewHolder
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.FieldItemShow

class TagBindDataFieldEditableAdapter(val type: Int) :
    RecyclerView.Adapter<GoMeetingDataFieldViewHolder>() {
    private val TAG = "DataFieldEditableAdapter"
    /**
     * Must be set before the RecyclerView asks for a count, a view type or a bind; until then any
     * access throws, because the property is lateinit.
     */
    lateinit var selectDataFieldList: ArrayList<FieldItemShow>
    var editID = false
    var selectListener: OnItemClickListener<DataItemData>? = null

    override fun getItemViewType(position: Int): Int {
        return selectDataFieldList[position].fieldAttr.columnDataType
    }

    override fun getItemCount(): Int {
        return selectDataFieldList.size
    }

    override fun onBindViewHolder(holder: GoMeetingDataFieldViewHolder, position: Int) {
        holder.bind(
            selectDataFieldList[position].fieldAttr.name,
            selectDataFieldList[position].fieldValue
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoMeetingDataFieldViewHolder {
        return GoMeetingDataFieldViewHolder.create(editID, parent, viewType, type)
    }
}
