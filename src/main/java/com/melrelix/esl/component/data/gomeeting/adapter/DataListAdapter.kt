/*
 * Binds pages of DataItemData to DataViewHolder rows in a paged RecyclerView. Each bind gives the
 * holder the selection IDs, the field list and four callbacks. These callbacks forward to the
 * click, delete, edit and select listeners, and any of those listeners may be null. Replacing the
 * selection list redraws every row.
 */
package com.melrelix.esl.component.data.gomeeting.adapter

import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.RecyclerViewUtils
import com.melrelix.common.util.eLog
import com.melrelix.esl.component.data.gomeeting.adapter.holder.DataViewHolder
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.FieldItem

class DataListAdapter :
    PagingDataAdapter<DataItemData, DataViewHolder>(COMPARATOR) {


    var fieldDataList: List<FieldItem>? = null
    var itemClickListener: OnItemClickListener<DataItemData>? = null
    var deleteListener: OnItemClickListener<DataItemData>? = null
    var editListener: OnItemClickListener<DataItemData>? = null
    var selectListener: OnItemClickListener<DataItemData>? = null
    /**
     * Passed to the holder on every bind. resetListSlector replaces the whole list rather than
     * editing this one.
     */
    var selectorIDs = arrayListOf<String>()

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<DataItemData>() {
            override fun areItemsTheSame(oldItem: DataItemData, newItem: DataItemData): Boolean =
                oldItem == newItem

            // This always returns false. Every item that DiffUtil matches by equality is therefore
            // reported as changed and bound again whenever a new page is submitted.
            override fun areContentsTheSame(oldItem: DataItemData, newItem: DataItemData): Boolean = false
        }
    }

    fun resetListSlector(list: ArrayList<String>) {
        selectorIDs = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DataViewHolder, position: Int) {
        val itemData = getItem(position)
        eLog("Adapter", "${itemData?.dataArray}")
        holder.bind(selectorIDs, itemData!!, fieldDataList,
            {
                // adapterPosition is read when the click happens, not at bind time. The reported
                // position therefore follows any inserts or removals made after the row was bound.
                itemClickListener?.onItemClick(holder.itemView, holder.adapterPosition, itemData)
            }, {
                deleteListener?.onItemClick(holder.itemView, holder.adapterPosition, itemData)
            }, {
                editListener?.onItemClick(holder.itemView, holder.adapterPosition, itemData)
            }, {
                selectListener?.onItemClick(holder.itemView, holder.adapterPosition, itemData)

            }
        )
        RecyclerViewUtils.setItemEdgeMargin(holder.binding.shadowView, holder.itemView, position, itemCount)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        return DataViewHolder.create(parent)
    }

}
