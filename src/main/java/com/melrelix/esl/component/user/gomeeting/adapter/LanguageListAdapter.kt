/*
 * Backs a single-selection RecyclerView of languages: each row shows the display name from the
 * inner pair, and tapping a row moves selectedPosition and redraws just the old and new rows.
 */
package com.melrelix.esl.component.user.gomeeting.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.esl.component.user.gomeeting.adapter.holder.LanguageViewHolder
import java.util.Locale

class LanguageListAdapter(private val dataList: List<Pair<String, Pair<String, Locale>>>) :
    RecyclerView.Adapter<LanguageViewHolder>() {

    /**
     * -1 means nothing is selected; the fragment sets this directly before the list is shown, so
     * no redraw is needed there.
     */
    var selectedPosition = -1
    private fun setItemSelected(position: Int) {
        if (selectedPosition == position) {
            return
        }
        val old = selectedPosition
        selectedPosition = position
        // Skipped when nothing was selected before, since -1 is not a row to redraw.
        if (old >= 0) {
            notifyItemChanged(old)
        }

        notifyItemChanged(position)
    }


    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // For an entry ("en", ("English", locale)) the row shows English, with the mark visible
        // only when position equals selectedPosition.
        holder.bind(dataList[position].second.first, selectedPosition == position){
            setItemSelected(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder.create(parent)
    }

}
