/*
 * Shows data records in a RecyclerView and tracks one selected record by its id value. Each row is
 * expanded into one child line per configured field. onBindViewHolder sets the row margin and
 * hands off to bind, which rebuilds the child lines from fieldDataList and the record's key-value
 * entries. resetListSlector changes the selection and rebinds every row, and getSelectData returns
 * the record that matches it.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.DensityUtil
import com.melrelix.esl.component.tag.gomeeting.R
import com.melrelix.esl.component.tag.gomeeting.databinding.TagItemDoorDataDialogDetail3Binding
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.FieldItem

import resources.ImageRes

class DiaglogDataAdapter(val dataId: String) : BaseQuickAdapter<DataItemData, DiaglogDataAdapter.VH>(
) {

    /**
     * Fields to render in each row, in display order; when null or empty, rows get no child lines.
     */
    var fieldDataList: MutableList<FieldItem>? = null
    /**
     * Id value of the selected record, compared against each record's "id" or "ID" entry; it
     * starts as the constructor's dataId.
     */
    var selectorID = dataId
    var itemClickListener: com.melrelix.common.interfaces.OnItemClickListener<DataItemData>? = null
    /**
     * Builds one row: it sets the root click handler, then inflates a fresh child line per field,
     * with the title from the field name and the content from the record's value for the field id.
     */
    fun bind(
        binding: TagItemDoorDataDialogDetail3Binding,
        selectorID: String,
        data: DataItemData,
        fieldDataList: MutableList<FieldItem>?,
        action: (View) -> Unit,

        ) {

        binding.root.setOnClickListener(
            ClickProxy { action.invoke(it) })
        // Clears the lines left by an earlier bind of this recycled holder; without this, lines
        // would pile up each time the row is rebound.
        binding.parentChildLayout.removeAllViews()
        fieldDataList?.forEachIndexed { index, fieldItem ->
            val childView = LayoutInflater.from(context)
                .inflate(
                    R.layout.tag_item_data_child_layout_item2,
                    binding.parentChildLayout,
                    false
                )
            val tvTitle = (childView as? ViewGroup)?.findViewById<TextView>(R.id.tv_title)
            val tvContent = (childView as? ViewGroup)?.findViewById<TextView>(R.id.tv_content)
            val imgSelect = (childView as? ViewGroup)?.findViewById<ImageView>(R.id.img_select)
            val line = (childView as? ViewGroup)?.findViewById<View>(R.id.line)
            line?.visibility = View.VISIBLE
            imgSelect?.visibility = View.INVISIBLE
            imgSelect?.background = context.getDrawable(ImageRes.cb_n)
            val id = fieldItem.id
            tvTitle?.text = fieldItem.name

            var dData = ""
            // Scans every entry, so the last entry whose key equals the field id wins; if none
            // matches, the content stays empty.
            for (index in data.dataArray) {
                if (index.key == id) {
                    dData = "${index.value}"
                }
            }
            tvContent?.text = dData
            tvContent?.isEnabled = true
            // The first row shows the selection marker, checked when the item's id matches selectorID
            if (index == 0) {
                tvContent?.isEnabled = false
                imgSelect?.visibility = View.VISIBLE
                data.dataArray.forEach {
                    if (it.key == "id" || it.key == "ID") {
                        if (it.value == selectorID) {
                            imgSelect?.background = context.getDrawable(ImageRes.cb_on)
                        }
                    }
                }
            }
            if (index == fieldDataList.size - 1) {
                line?.visibility = View.GONE
            }
            binding.parentChildLayout.addView(childView)
        }

    }

    /**
     * Returns the first record in list order with an "id" or "ID" entry equal to selectorID, or
     * null when none matches or the list is empty.
     */
    fun getSelectData(): DataItemData? {
        for (i in 0 until itemCount) {
            getItem(i)?.dataArray?.forEach {
                if (it.key == "id" || it.key == "ID") {
                    if (it.value == selectorID) {
                        return getItem(i)
                    }

                }
            }
        }
        return null
    }

    /**
     * If the record has both an "id" and an "ID" entry, the later one in dataArray wins; with
     * neither, the selection stays empty. notifyDataSetChanged rebinds all rows so the old
     * checkmark is cleared.
     */
    fun resetListSlector(position: Int) {
        selectorID = ""
        getItem(position)?.dataArray?.forEach {
            if (it.key == "id" || it.key == "ID") {
                selectorID = it.value
            }
        }
        notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: VH, position: Int, data: DataItemData?) {
        with(holder.viewBinding) {
            val item = getItem(position)
            // The margin is set on every bind because holders are recycled: with 5 items, position
            // 4 gets an 8dp bottom margin and positions 0 to 3 are reset to 0.
            var marginLayoutParams:ViewGroup.MarginLayoutParams = root.layoutParams as RecyclerView.LayoutParams
            if(position == items.size -1){
                marginLayoutParams.bottomMargin = DensityUtil.dip2px(context,8f)
            }else{
                marginLayoutParams.bottomMargin = DensityUtil.dip2px(context,0f)
            }
            bind(this,selectorID, item!!, fieldDataList, {
                // adapterPosition is read when the click happens, so it gives the row's current
                // position.
                itemClickListener?.onItemClick(holder.itemView, holder.adapterPosition, item)
            })
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    class VH(
        parent: ViewGroup,
        val viewBinding: TagItemDoorDataDialogDetail3Binding =
            TagItemDoorDataDialogDetail3Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
    ) : RecyclerView.ViewHolder(viewBinding.root)
}
