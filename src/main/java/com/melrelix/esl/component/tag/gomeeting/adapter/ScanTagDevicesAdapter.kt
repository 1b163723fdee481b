/*
 * Shows a list of scanned TagModule entries, one ScanTagDeviceViewHold per entry. The adapter
 * holds both the entry list and the list of selected IDs, and it hands the selected IDs to every
 * holder on bind together with that row's entry. Replacing either list through resetListSlector or
 * updateData redraws every row. A row click goes to itemClickListener with the row's view,
 * position and entry.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.esl.component.tag.gomeeting.adapter.holder.ScanTagDeviceViewHold
import com.melrelix.esl.component.tag.gomeeting.databinding.TagItemTagScanDeviceBinding
import com.valnora.esl.tagble_v3.bean.TagModule

class ScanTagDevicesAdapter(var list: List<TagModule>) :
    RecyclerView.Adapter<ScanTagDeviceViewHold>() {
    var selectorIDs = ArrayList<String>()
    var itemClickListener: OnItemClickListener<TagModule>? = null

    override fun getItemCount(): Int {
        return if (list.size != 0) {
            list.size
        } else {
            0
        }
    }

    /**设置选中或未选中的ID**/
    fun resetListSlector(list: ArrayList<String>) {
        // Keeps the caller's list itself, not a copy, so later edits the caller makes to that list
        // show after the next redraw.
        selectorIDs = list
        notifyDataSetChanged()
    }

    fun updateData() {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ScanTagDeviceViewHold, position: Int) {
        holder.bind(selectorIDs,list[position]) {
            itemClickListener?.onItemClick(holder.itemView, position, list[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanTagDeviceViewHold {
        val viewBinding = TagItemTagScanDeviceBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ScanTagDeviceViewHold.create(viewBinding)
    }


    fun updateData(data: List<TagModule>) {
       this.list=data
        notifyDataSetChanged()
    }
}
