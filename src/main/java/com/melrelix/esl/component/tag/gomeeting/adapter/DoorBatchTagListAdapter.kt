/*
 * Lists door tags in a RecyclerView for batch assignment, marking which tags are selected and
 * which already have a data id assigned. Selection is held in selectorIDs, keyed by tag id.
 * Assignments are held in batchDatas and matched by MAC. The reset methods replace each of these
 * wholesale and rebind every row. onBindViewHolder sets the row margin and passes bind one lambda
 * per listener, each forwarding the item and its current position.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.DensityUtil
import com.melrelix.esl.component.tag.gomeeting.databinding.TagItemBatchTagInfoBinding
import com.melrelix.esl.component.tag.gomeeting.entity.BatchData
import com.melrelix.esl.template.bean.DoorTagInfoItem

import resources.ImageRes
import resources.StringRes2

import java.util.Locale

class DoorBatchTagListAdapter : BaseQuickAdapter<DoorTagInfoItem, DoorBatchTagListAdapter.VH>(
) {


    /**
     * Selected tags keyed by tag id; only the keys are read when drawing the checkbox.
     */
    var selectorIDs: HashMap<String,DoorTagInfoItem> = hashMapOf()
    var itemClickListener: com.melrelix.common.interfaces.OnItemClickListener<DoorTagInfoItem>? = null
    var deleteListener: com.melrelix.common.interfaces.OnItemClickListener<DoorTagInfoItem>? = null
    var editListener: com.melrelix.common.interfaces.OnItemClickListener<DoorTagInfoItem>? = null
    var selectListener: com.melrelix.common.interfaces.OnItemClickListener<DoorTagInfoItem>? = null

    /**
     * Data ids assigned to tag MACs; a tag whose MAC appears here shows its data id and an edit
     * button.
     */
    var batchDatas = arrayListOf<BatchData>()

    fun bind(
        holder: VH,
        binding: TagItemBatchTagInfoBinding,
        data: DoorTagInfoItem,
        selectorIDs: HashMap<String,DoorTagInfoItem>,
        action: (View) -> Unit,
        actionDelete: (View) -> Unit,
        actionEdit: (View) -> Unit,
        actionSelect: (View) -> Unit,
    ) {
        // The MAC is shown uppercased; a null MAC shows as empty text.
        val mac = data.mac?.uppercase(Locale.ROOT) ?: ""
        var id = mac
        binding.tvTagMac.text = id
        // For number "ab12" the label reads "AB12(", then the device_number string, then ")"; a
        // null number hides the label.
        val dId = data.number?.let {
            it.uppercase(Locale.ROOT) + "(" + context.getString(StringRes2.device_number) + ")"
        }?:""
        if(!TextUtils.isEmpty(dId)){
            binding.tvTagId.visibility = View.VISIBLE
            binding.tvTagId.text = dId
        }else{
            binding.tvTagId.visibility = View.GONE
        }
        var select = false
        // A row is checked when any key in selectorIDs equals the tag's id.
        selectorIDs.entries.forEach {
            if (it.key == data.id){
                select = true
            }
        }
        if(select){
            binding.imgSelect.background = context.getDrawable(ImageRes.cb_on)
        }else{
            binding.imgSelect.background = context.getDrawable(ImageRes.cb_n)
        }


        var assignedID = ""
        // Matches on the raw MAC, not the uppercased display text, so the case must agree; the
        // last matching entry wins.
        batchDatas.forEach {
            if (it.mac == data.mac){
                assignedID = it.dataId
            }
        }
        if(!TextUtils.isEmpty(assignedID)){
            binding.tvEdit.visibility = View.VISIBLE
        }else{
            binding.tvEdit.visibility = View.GONE
        }
        binding.tvAssignedDataId.text = assignedID
        // The edit handler is attached even when the button is hidden.
        binding.tvEdit.setOnClickListener(ClickProxy{
            actionEdit.invoke(it)
        })
        binding.root.setOnClickListener(
            ClickProxy {
                // Logs the MAC at error level on each row click before forwarding it.
                LogUtils.e("============"+data.mac)
                action.invoke(it)
            })

    }

    fun resetBatchList(list:ArrayList<BatchData>){
        // Keeps the caller's list itself, so changes the caller makes to it later show on the next
        // rebind.
        batchDatas = list
        notifyDataSetChanged()

    }
    fun resetListSlector(list:HashMap<String,DoorTagInfoItem>) {
        selectorIDs = list
        notifyDataSetChanged()
    }



    override fun onBindViewHolder(holder: VH, position: Int, data: DoorTagInfoItem?) {
        with(holder.viewBinding) {
            // The bottom margin is reassigned on every bind because holders are recycled: with 3
            // items, position 2 gets 9dp and the others get 0.
            var marginLayoutParams:ViewGroup.MarginLayoutParams = root.layoutParams as RecyclerView.LayoutParams
            if(position == items.size-1){
                marginLayoutParams.bottomMargin = DensityUtil.dip2px(context,9f)
            }else{
                marginLayoutParams.bottomMargin = DensityUtil.dip2px(context,0f)
            }
            val item = getItem(position)
            bind(
                holder,
                this,
                item!!,
                selectorIDs,
                {
                    // adapterPosition is read at click time, so it gives the row's current
                    // position.
                    itemClickListener?.onItemClick(
                        holder.itemView,
                        holder.adapterPosition,
                        item
                    )
                },
                {
                    deleteListener?.onItemClick(
                        holder.itemView,
                        holder.adapterPosition,
                        item
                    )
                },
                {
                    editListener?.onItemClick(
                        holder.itemView,
                        holder.adapterPosition,
                        item
                    )
                },
                {
                    selectListener?.onItemClick(
                        holder.itemView,
                        holder.adapterPosition,
                        item
                    )
                }
            )
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    class VH(
        parent: ViewGroup,
        val viewBinding: TagItemBatchTagInfoBinding = TagItemBatchTagInfoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Single-method callback that receives the clicked view, its position and a possibly null
     * item.
     */
    fun interface OnSelectedListener<T> {
        fun onListener(view: View, position: Int, data: T?)
    }
}
