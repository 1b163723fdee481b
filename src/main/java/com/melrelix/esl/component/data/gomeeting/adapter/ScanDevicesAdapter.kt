/*
 * Shows scanned TagModule entries, one ScanDeviceViewHold per entry, and forwards row clicks to
 * itemClickListener with the position and entry. updateData(list) swaps in a new list and redraws,
 * while the no-argument updateData only redraws after changes made inside the current list.
 */
package com.melrelix.esl.component.data.gomeeting.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.esl.component.data.gomeeting.adapter.holder.ScanDeviceViewHold
import com.melrelix.esl.component.data.gomeeting.databinding.DataItemScanDeviceBinding
import com.valnora.esl.tagble_v3.bean.TagModule

class ScanDevicesAdapter(private var list: List<TagModule>) : RecyclerView.Adapter<ScanDeviceViewHold>() {
    var itemClickListener: OnItemClickListener<TagModule>? = null
    override fun getItemCount(): Int {
        // An empty list yields zero rows.
        if (list == null || list.size == 0) return 0
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanDeviceViewHold {
        val binding = DataItemScanDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScanDeviceViewHold.create(binding)
    }
    fun updateData(data: List<TagModule>){
        this.list = data
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: ScanDeviceViewHold, position: Int) {
        // The click lambda reads list[position] when the click happens, so it uses whichever list
        // is current at that moment.
        holder.bind(list[position]) {
            list?.run {
                if (size > 0) {
                    itemClickListener?.apply {
                        onItemClick(holder.itemView, position, list[position])
                    }
                }
            }
        }
    }
    fun updateData(){
        notifyDataSetChanged()
    }
}
