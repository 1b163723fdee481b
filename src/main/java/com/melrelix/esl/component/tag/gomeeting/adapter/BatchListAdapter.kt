/*
 * Shows batch task items in a RecyclerView, with one BatchTaskViewHolder per item. It highlights
 * the row whose index equals selectedPosition and forwards row clicks, along with the item, to an
 * optional listener. refresh swaps in a new list and redraws every row.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.esl.component.tag.gomeeting.adapter.holder.BatchTaskViewHolder
import com.melrelix.esl.network.response.TaskDetailItemData

/***
 *@Description 批量任务列表Adapter
 */
class BatchListAdapter(var dataList: MutableList<TaskDetailItemData>) : RecyclerView.Adapter<BatchTaskViewHolder>() {

    /**
     * -1 matches no position, so no row is highlighted. Setting this does not redraw rows by
     * itself.
     */
    var selectedPosition: Int = -1
    var itemClickListener: OnItemClickListener<TaskDetailItemData>? = null

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun refresh(list: MutableList<TaskDetailItemData>) {
        this.dataList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BatchTaskViewHolder, position: Int) {
        holder.bind(dataList[position], this.selectedPosition == position) {
            // The position was captured when the row was bound, and a click does nothing when no
            // listener is set.
            itemClickListener?.onItemClick(it, position, dataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchTaskViewHolder {
        return BatchTaskViewHolder.create(parent)
    }
}
