/*
 * Shows one scanned tag's MAC address and signal strength in a row, and forwards row taps to the
 * caller.
 */
package com.melrelix.esl.component.data.gomeeting.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.esl.component.data.gomeeting.databinding.DataItemScanDeviceBinding
import com.valnora.esl.tagble_v3.bean.TagModule

class ScanDeviceViewHold(val binding: DataItemScanDeviceBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(data: TagModule, itemViewClickAction: (View) -> Unit) {
        // Colons are stripped, so AA:BB:CC:DD:EE:FF shows as AABBCCDDEEFF; a null address leaves
        // the text null.
        binding.deviceMacTv.text = data.macAddress?.replace(":", "")
        binding.deviceRssiTv.text = data.rssi.toString()
        binding.root.setOnClickListener(ClickProxy { itemViewClickAction.invoke(it) })
    }

    companion object {
        /**
         * Wraps a binding the caller has already inflated.
         */
        fun create(binding: DataItemScanDeviceBinding): ScanDeviceViewHold {
            return ScanDeviceViewHold(binding)
        }
    }
}
