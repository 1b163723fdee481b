/*
 * Shows template previews as a single-choice picker. The chosen item is remembered only by its
 * demoId in selectorID, and each bind compares the row's demoId with it to pick the checked or
 * unchecked drawable. Taps on a row's select area go to selectedListener. resetListSlector moves
 * the choice by position and redraws every row, while getSelectData scans the current items to map
 * the stored id back to its bean.
 */
package com.melrelix.esl.component.data.gomeeting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.DensityUtil
import com.melrelix.esl.component.data.gomeeting.databinding.DataItemDoorTemplateDialogDetailBinding
import com.melrelix.esl.template.TemplateUtil
import com.melrelix.esl.template.bean.TemplateDetailBean

import resources.DrawableRes2

class TemplateDialogAdapter2 : BaseQuickAdapter<TemplateDetailBean, TemplateDialogAdapter2.VH>() {
    /**
     * Receives taps on each row's select area; while it is null, those taps do nothing.
     */
    var selectedListener: OnSelectedListener<TemplateDetailBean>? = null

    /**
     * demoId of the chosen template, null until one is set.
     */
    var selectorID:String? = null

    /**
     * Linear scan returning the first item whose demoId equals selectorID, or null when no current
     * item matches, for example after the list is replaced.
     */
    fun getSelectData():TemplateDetailBean?{
        for(i in 0 until itemCount){
            if(getItem(i)?.demoId == selectorID){
                return getItem(i)
            }
        }
        return null

    }
    fun resetListSlector(position: Int){
        // position must point at an existing non-null item or the !! throws; the full
        // notifyDataSetChanged is used because the previously checked row is not tracked by
        // position.
        selectorID = getItem(position)!!.demoId
        notifyDataSetChanged()
    }

    fun setID(id:String){
        // Unlike resetListSlector this does not notify, so rows already on screen keep their old
        // checkbox until they are rebound.
        selectorID = id
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, data: TemplateDetailBean?) {
        val viewBinding = holder.viewBinding
        viewBinding.llSelect.setOnClickListener(ClickProxy(
                View.OnClickListener {
                    // adapterPosition is read at tap time, so it gives the row's current place,
                    // while data is the bean captured when the row was bound.
                    selectedListener?.onListener(holder.itemView, holder.adapterPosition, data!!)
                }
        ))
        // 34dp is converted to pixels for the device density, applied on both sides.
        viewBinding.teTemplate.marginStart = DensityUtil.dip2px(context, 34f).toFloat()
        viewBinding.teTemplate.marginEnd = DensityUtil.dip2px(context, 34f).toFloat()
        viewBinding.teTemplate.setVertical(data!!.orientation)
        viewBinding.teTemplate.tag = "tag_list_template-${data.demoId}"
        TemplateUtil.showPreview(viewBinding.teTemplate, data, -1)
        // Only rows whose demoId equals selectorID get the checked drawable.
        if(data.demoId == selectorID){
            viewBinding.imgSelect.background = context.getDrawable(DrawableRes2.vector_drawable_cb_s)
        }else{
            viewBinding.imgSelect.background = context.getDrawable(DrawableRes2.vector_drawable_cb_n)
        }
        viewBinding.tvDataLabel1b.text = data.demoName
    }

    /**
     * By default the row binding is inflated from the parent's context without attaching, since
     * RecyclerView attaches the view itself.
     */
    class VH(parent: ViewGroup,
                     val viewBinding: DataItemDoorTemplateDialogDetailBinding =
                             DataItemDoorTemplateDialogDetailBinding.inflate(
                                     LayoutInflater.from(parent.context),
                                     parent,
                                     false
                             )
    ) : RecyclerView.ViewHolder(viewBinding.root)

    interface OnSelectedListener<T> {
        fun onListener(view: View, position: Int, data: T)
    }
}
