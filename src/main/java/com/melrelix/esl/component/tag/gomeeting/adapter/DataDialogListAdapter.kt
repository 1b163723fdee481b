/*
 * Pages DataItemData rows into a selection list in which one row is marked as chosen by matching
 * an id. The chosen row is the one whose dataArray holds an "id" or "ID" entry equal to
 * selectorID. selectorID starts as the dataId passed in, and resetListSlector moves it to the row
 * at a given position. Binding hands each holder the current selectorID and fieldDataList.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.esl.component.tag.gomeeting.adapter.holder.DataDiaglogViewHolder
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.FieldItem

/***
 *@Description 数据选择列表Adapter
 */
class DataDialogListAdapter(val dataId:String) : PagingDataAdapter<DataItemData, DataDiaglogViewHolder>(COMPARATOR) {

    var fieldDataList: List<FieldItem>? = null
    var selectorID:String = dataId


    var itemClickListener: OnItemClickListener<DataItemData>? = null

    /**
     * Walks the loaded positions in order and returns the first item with a matching id, or null
     * if none matches. Each getItem call also tells Paging that the position was accessed, which
     * may start loading more pages.
     */
    fun getSelectData(): DataItemData? {
        for (index in 0 until itemCount) {
            val item = getItem(index);
            item?.dataArray?.forEach {
                if ((it.key == "id" || it.key == "ID") && it.value == selectorID)
                {
                    return getItem(index)
                }
            }
        }
        return null
    }

    fun resetListSlector(position: Int){
        // The id is cleared first, so a null item or one without an id key leaves no row selected.
        // If an item has both keys, the later entry wins.
        this.selectorID = ""
        val item = getItem(position);
        item?.dataArray?.forEach {
            if (it.key == "id" || it.key == "ID") {
                this.selectorID = it.value
            }
        }
        // Every row is redrawn because both the old and the new highlighted rows change.
        notifyDataSetChanged()
    }



    override fun onBindViewHolder(holder: DataDiaglogViewHolder, position: Int) {
          val item = getItem(position)
          val selectorID = this.selectorID
          // Binding needs a loaded item; a null placeholder would throw here.
          holder.bind(selectorID, item!!, fieldDataList) {
              // The position is read when the click happens, not when the row was bound.
              itemClickListener?.onItemClick(holder.itemView, holder.adapterPosition, item)
          }
      }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataDiaglogViewHolder {
        return DataDiaglogViewHolder.create(parent)
    }

    companion object {
        /**
         * Identity and contents are both compared with ==, so an item whose contents differ counts
         * as a different item rather than a changed one.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<DataItemData>() {
            override fun areItemsTheSame(oldItem: DataItemData, newItem: DataItemData): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: DataItemData, newItem: DataItemData): Boolean =
                oldItem == newItem
        }
    }
}
