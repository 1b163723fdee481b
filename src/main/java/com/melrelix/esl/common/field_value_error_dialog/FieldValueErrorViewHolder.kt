/*
 * Binds one FieldItemShow to a row showing the field's name and its handler's error message. The
 * companion create method inflates the row binding for the adapter.
 */
package com.melrelix.esl.common.field_value_error_dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.esl.common.tag.databinding.CommonItemFieldValueErrorBinding
import com.melrelix.esl.network.response.FieldItemShow

class FieldValueErrorViewHolder(val binding: CommonItemFieldValueErrorBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(itemData: FieldItemShow) {
        binding.tvFieldName.text = itemData.fieldAttr.name
        // The message is resolved with this row's context, so resource-based text can load.
        binding.tvFieldValue.text = itemData.handler.getErrorMessage(itemView.context)
    }

    companion object {
        fun create(parent: ViewGroup): FieldValueErrorViewHolder {
            // attachToRoot is false because RecyclerView attaches rows itself.
            return FieldValueErrorViewHolder(
                CommonItemFieldValueErrorBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
