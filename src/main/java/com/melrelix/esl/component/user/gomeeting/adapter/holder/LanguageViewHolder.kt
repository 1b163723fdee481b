/*
 * Holds one language row: create inflates item_language_select, the name TextView and selection
 * ImageView are looked up once per holder, and bind fills the row for each position.
 */
package com.melrelix.esl.component.user.gomeeting.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.esl.component.user.gomeeting.R

class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvLanguageName = itemView.findViewById<TextView>(R.id.tv_language_name)
    private val ivLanguageSelect = itemView.findViewById<ImageView>(R.id.iv_language_select)

    /**
     * Shows the pair's second string and always hides the selection mark; LanguageListAdapter uses
     * the other overload instead.
     */
    fun bind(data: Pair<String, String>) {
        tvLanguageName.text = data.second
        ivLanguageSelect.isVisible = false
    }
    /**
     * Sets the name, shows the mark only when selected, and replaces the click listener on every
     * bind so a recycled row calls back with the action of its current position.
     */
    fun bind(data: String, selected:Boolean, itemClickAction:(View) -> Unit) {
        tvLanguageName.text = data
        if(selected){
            ivLanguageSelect.isVisible = true
        }else{
            ivLanguageSelect.isVisible = false
        }
        itemView.setOnClickListener(ClickProxy { view ->
            itemClickAction(view)
        }
        )
    }
    companion object {
        fun create(parent: ViewGroup): LanguageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Passing false for attachToRoot lets RecyclerView add the view itself while the
            // parent still supplies its layout params.
            val view = inflater.inflate(R.layout.item_language_select, parent, false)
            return LanguageViewHolder(view)
        }
    }
}
