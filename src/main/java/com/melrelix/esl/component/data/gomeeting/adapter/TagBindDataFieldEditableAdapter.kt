/*
 * Lists the fields of a data template as rows, each bound with the field's name and value. The
 * field's columnDataType serves as view type, so GoMeetingDataFieldViewHolder.create receives it
 * together with editID and the constructor's type to build a matching row.
 */
package com.melrelix.esl.component.data.gomeeting.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.esl.component.data.gomeeting.adapter.holder.GoMeetingDataFieldViewHolder
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.FieldItemShow

class TagBindDataFieldEditableAdapter(val type: Int): RecyclerView.Adapter<GoMeetingDataFieldViewHolder>() {
    /**
     * Must be assigned before the adapter is queried, because getItemCount reads it and an unset
     * lateinit property throws.
     */
    lateinit var selectDataFieldList: ArrayList<FieldItemShow>//携带数据的模板的属性list
    var selectListener: OnItemClickListener<DataItemData>? = null
    private val  TAG = "DataFieldEditableAdapter";
    var editID = false;
    override fun getItemCount(): Int {
        return selectDataFieldList.size
    }

    override fun getItemViewType(position: Int): Int {

        return selectDataFieldList.get(position).fieldAttr.columnDataType
    }

    override fun onBindViewHolder(holder: GoMeetingDataFieldViewHolder, position: Int) {
        holder.bind(selectDataFieldList.get(position).fieldAttr.name,
            selectDataFieldList.get(position).fieldValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoMeetingDataFieldViewHolder {
        // editID is read only here, so changing it affects rows created afterwards, not holders
        // already created.
        return GoMeetingDataFieldViewHolder.create(editID, parent, viewType, type)
    }
}
