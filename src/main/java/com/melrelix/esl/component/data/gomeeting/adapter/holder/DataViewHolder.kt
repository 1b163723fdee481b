/*
 * Fills one data row. It wires four tap callbacks, lets DynamicFields write the row's data and
 * field list into four label views and four value views, and sets the row's checkbox. Selection
 * allows many rows at once: a row counts as checked when the id taken from its own data appears
 * anywhere in selectorIDs. The caller owns that list, and the checkbox changes only when bind runs
 * again.
 */
package com.melrelix.esl.component.data.gomeeting.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.getDrawable
import com.melrelix.esl.common.util.DynamicFields
import com.melrelix.esl.component.data.gomeeting.R
import com.melrelix.esl.component.data.gomeeting.databinding.DataItemDoorDataDetailBinding
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.FieldItem

import resources.DrawableRes2

class DataViewHolder(val binding: DataItemDoorDataDetailBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Looked up by id on the inflated root rather than read from binding.
     */
    private val imgSelect = itemView.findViewById<ImageView>(R.id.img_select)

    /**
     * Each callback receives the tapped view, and every listener is wrapped in ClickProxy.
     */
    fun bind(selectorIDs:ArrayList<String>,data: DataItemData, fieldDataList: List<FieldItem>?, action: (View) -> Unit,actionDelete:(View) -> Unit,actionEdit:(View) -> Unit,actionSelect:(View) -> Unit) {
        itemView.setOnClickListener(ClickProxy(View.OnClickListener { action.invoke(it) }))
        binding.tvDelete.setOnClickListener(ClickProxy(View.OnClickListener { actionDelete.invoke(it) }))
        binding.tvEdit.setOnClickListener(ClickProxy(View.OnClickListener { actionEdit.invoke(it) }))
        binding.llSelect.setOnClickListener(ClickProxy(View.OnClickListener { actionSelect.invoke(it) }))
        // Both arrays are passed in the same order, so the label at index n goes with the value at
        // index n.
        val tvLabelArr = arrayOf(
                binding.tvDataLabel1,
                binding.tvDataLabel2,
                binding.tvDataLabel3,
                binding.tvDataLabel4,
        )
        val tvDataArr = arrayOf(
                binding.tvDataLabel1b,
                binding.tvDataLabel2b,
                binding.tvDataLabel3b,
                binding.tvDataLabel4b,
        )
        DynamicFields.bind(data, fieldDataList, tvLabelArr, tvDataArr)
        // The row's own id is the value of its "id" / "ID" field
        var myID = ""
        // If both "id" and "ID" are present the later entry wins; with neither, myID stays empty,
        // and a null dataArray skips the loop.
        data.dataArray?.forEach {
            if(it.key == "id" || it.key == "ID"){

                myID = it.value
            }
        }
        var isSelect = false
        // Example: with selectorIDs ["7", "9"] and a row whose id field is "9", isSelect becomes
        // true; the loop never stops early, so a duplicate id only logs twice.
        selectorIDs.forEach {
            if(it == myID){
                LogUtils.i("myID=${myID}")
                isSelect = true
            }
        }
        if(isSelect){
            imgSelect.background = getDrawable(DrawableRes2.vector_drawable_cb2_s)
        }else{
            imgSelect.background = getDrawable(DrawableRes2.vector_drawable_cb2_n)
        }
    }

    companion object {
        /**
         * Inflates without attaching, since RecyclerView adds the view itself.
         */
        fun create(parent: ViewGroup): DataViewHolder {

            val binding = DataItemDoorDataDetailBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
            )

            return DataViewHolder(binding)
        }
    }
}
