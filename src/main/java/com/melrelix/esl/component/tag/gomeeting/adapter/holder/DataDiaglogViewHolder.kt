/*
 * Binds one data record in a selection dialog list. create inflates the view binding, and bind
 * styles the card, sets the click action, marks the checkbox and fills four label/value text
 * pairs. The checkbox shows selected only when the record has an entry keyed "id" or "ID" whose
 * value equals selectorID. The label texts are filled by DynamicFields.bind from the record and
 * the field list.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter.holder

import com.qmuiteam.qmui.util.QMUIDisplayHelper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.getDrawable
import com.melrelix.esl.common.util.DynamicFields
import com.melrelix.esl.component.tag.gomeeting.databinding.TagItemDoorDataDialogDetailBinding
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.FieldItem

import resources.ColorRes2
import resources.DrawableRes2

class DataDiaglogViewHolder(val binding: TagItemDoorDataDialogDetailBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Corner radius in pixels, converted once per holder from 4 dp and reused on every bind.
     */
    private val mRadius = QMUIDisplayHelper.dp2px(itemView.context, 4)
    companion object {
        fun create(parent: ViewGroup): DataDiaglogViewHolder {
            val binding =
                TagItemDoorDataDialogDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
            return DataDiaglogViewHolder(binding)
        }
    }

    fun bind(
        selectorID: String,
        data: DataItemData,
        fieldDataList: List<FieldItem>?,
        action: (View) -> Unit
    ) {
        // The card is restyled on every bind with the 4 dp radius and a shadow whose size is
        // converted from 10 dp.
        binding.root.radius = mRadius
        binding.root.shadowColor = ColorRes2.main_color
        binding.root.setRadiusAndShadow(mRadius, QMUIDisplayHelper.dp2px(itemView.context, 10), 1.2f)
        itemView.setOnClickListener(ClickProxy { action.invoke(it) })
        // The checkbox is reset first so a recycled card cannot keep the previous record's
        // selected mark.
        binding.imgSelect.background = getDrawable(DrawableRes2.vector_drawable_cb_n)
        // The loop checks every entry without stopping, and any single matching "id" or "ID" entry
        // is enough to mark the card; the key match is exact, so "Id" is ignored.
        for (item in data.dataArray) {
            if (item.key == "id" || item.key == "ID") {
                if (item.value == selectorID){
                    binding.imgSelect.background = getDrawable(DrawableRes2.vector_drawable_cb_s)
                }
            }
        }
        DynamicFields.bind(
            data,
            fieldDataList,
            arrayOf(binding.tvDataLabel1, binding.tvDataLabel2, binding.tvDataLabel3, binding.tvDataLabel4),
            arrayOf(binding.tvDataLabel1b, binding.tvDataLabel2b, binding.tvDataLabel3b, binding.tvDataLabel4b)
        )
    }

}
