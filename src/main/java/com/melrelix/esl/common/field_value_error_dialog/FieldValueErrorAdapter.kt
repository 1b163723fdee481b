/*
 * Shows a fixed list of FieldItemShow entries in a RecyclerView, one row per entry, creating rows
 * through FieldValueErrorViewHolder.create and filling each with bind.
 */
package com.melrelix.esl.common.field_value_error_dialog

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.esl.network.response.FieldItemShow

class FieldValueErrorAdapter(private val list: List<FieldItemShow>) :
    RecyclerView.Adapter<FieldValueErrorViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The list is never changed here, so positions stay valid for the adapter's lifetime.
     */
    override fun onBindViewHolder(holder: FieldValueErrorViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldValueErrorViewHolder {
        return FieldValueErrorViewHolder.create(parent)
    }
}
