/*
 * Holds the inflated load-more footer layout; bind sets nothing, so the footer shows exactly as
 * inflated.
 */
package com.melrelix.esl.common.ui.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melrelix.common.base.BaseTagViewHolder
import com.melrelix.common.databinding.ViewLoadMoreBinding

class FooterViewHolder(binding: ViewLoadMoreBinding) :
    BaseTagViewHolder<ViewLoadMoreBinding>(binding) {
    fun bind() {

    }

    companion object {
        fun create(parent: ViewGroup): FooterViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Passing the parent with false gives the root its layout params without attaching it,
            // as view holders require.
            val binding = ViewLoadMoreBinding.inflate(layoutInflater, parent, false)
            return FooterViewHolder(binding)
        }
    }
}
