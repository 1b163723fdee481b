/*
 * Shows one scanned tag device with its MAC address and signal strength, plus a checkbox that is
 * on when the device's MAC is in the given selection list. The click on the whole row goes to the
 * caller's action.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter.holder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.getDrawable
import com.melrelix.esl.component.tag.gomeeting.R
import com.melrelix.esl.component.tag.gomeeting.databinding.TagItemTagScanDeviceBinding
import com.valnora.esl.tagble_v3.bean.TagModule

import resources.DrawableRes2

class ScanTagDeviceViewHold(val binding: TagItemTagScanDeviceBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Takes a ready binding, so the caller inflates the view.
         */
        fun create(binding: TagItemTagScanDeviceBinding): ScanTagDeviceViewHold {
            return ScanTagDeviceViewHold(binding)
        }
    }
    private val imgSelect: ImageView = itemView.findViewById(R.id.img_select)

    fun bind(selectorIDs: ArrayList<String>, data: TagModule, itemViewClickAction: (View) -> Unit) {
        // Colons are stripped only for display, e.g. "AA:BB:CC" shows as "AABBCC". The check below
        // compares the raw macAddress, so selectorIDs must hold the form with colons.
        binding.deviceMacTv.text = data.macAddress.replace(":","")
        binding.deviceRssiTv.text = data.rssi.toString()
        var isContained = false
        // This checks every id; the match is exact and case-sensitive.
        selectorIDs.forEach {
            if(it == data.macAddress){
                isContained = true
            }
        }
        if (isContained) {
            imgSelect.background = getDrawable(DrawableRes2.vector_drawable_cb2_s)
        } else {
            imgSelect.background = getDrawable(DrawableRes2.vector_drawable_cb2_n)
        }
        binding.root.setOnClickListener(ClickProxy { itemViewClickAction.invoke(it) })
    }
}
