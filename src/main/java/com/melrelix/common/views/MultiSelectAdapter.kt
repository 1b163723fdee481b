/*
 * Shows a list of strings as rows, each with a checkbox, a text colour and a check image that
 * reflect whether the row is selected, and reports each tap as a position and the new state. The
 * adapter hands each row its starting flag from checkedItems, and ViewHolder.bind attaches a click
 * listener that flips the checkbox, calls back, then restyles the row. The adapter never writes
 * checkedItems itself, so the caller has to update that list, or a rebound row shows the old
 * state.
 */
package com.melrelix.common.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melrelix.common.R
import com.melrelix.common.util.getColor

class MultiSelectAdapter(
    private val items: List<String>,
    private val checkedItems: List<Boolean>,
    private val onItemClick: (Int, Boolean) -> Unit
) : RecyclerView.Adapter<MultiSelectAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textView: TextView = view.findViewById(R.id.text_view)
        private val checkBox:  CheckBox = view.findViewById(R.id.checkbox)
        private val checkImg:  ImageView = view.findViewById(R.id.checkImg)

        fun bind(item: String, isChecked: Boolean, onCheckedChange: (Boolean) -> Unit) {
            textView.text = item
            checkBox.isChecked = isChecked
            itemView.setOnClickListener {
                // Reads the live checkbox rather than the bound flag, so repeated taps keep
                // toggling: bound true, the first tap gives false and the second gives true.
                val targetState = !checkBox.isChecked
                checkBox.isChecked = targetState
                onCheckedChange.invoke(targetState)
                if (targetState) {
                    textView.setTextColor(getColor(R.color.item_select))
                    checkImg.visibility = View.VISIBLE
                } else {
                    textView.setTextColor(getColor(R.color.item_noselect))
                    checkImg.visibility = View.GONE
                }
            }
            // Repeats the click styling at bind time, so a recycled holder shows its bound state
            // rather than the previous row's colour and image.
            if (checkBox.isChecked) {
                textView.setTextColor(getColor(R.color.item_select))
                checkImg.visibility = View.VISIBLE
            } else {
                textView.setTextColor(getColor(R.color.item_noselect))
                checkImg.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_multi_select, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position is captured when the row is bound, and the callback reports that index.
        holder.bind(items[position], checkedItems[position]) { isChecked ->
            onItemClick.invoke(position, isChecked)
        }
    }

    override fun getItemCount() = items.size
}
