/*
 * Shows templates in a selection dialog, built on BaseQuickAdapter, with one VH per
 * TemplateGetData entry. Each bind draws a template preview, a thumbnail image or an empty view,
 * marks the row whose demoId equals selectorID, and sends taps on the select area to
 * selectedListener. Selection is held only as that ID. setID sets it without a redraw,
 * resetListSlector takes it from a row and redraws everything, and getSelectData returns the first
 * entry that carries it.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.DensityUtil
import com.melrelix.common.util.GlideUtil
import com.melrelix.esl.common.util.TempUtil
import com.melrelix.esl.component.tag.gomeeting.databinding.TagItemDoorTemplateDialogDetailBinding
import com.melrelix.esl.network.response.TemplateGetData
import com.melrelix.esl.template.TemplateUtil
import config.ImageUrlConfig
import resources.DrawableRes2

class TemplateDialogAdapter2 : BaseQuickAdapter<TemplateGetData, TemplateDialogAdapter2.VH>() {
    var selectorID: String? = null

    /**
     * The holder inflates its own binding from the parent by default, so onCreateViewHolder only
     * needs to pass the parent.
     */
    class VH(parent: ViewGroup, val viewBinding: TagItemDoorTemplateDialogDetailBinding= TagItemDoorTemplateDialogDetailBinding.inflate(
        LayoutInflater.from(parent.context),parent,false)) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, data: TemplateGetData?) {
        val viewBinding:TagItemDoorTemplateDialogDetailBinding=holder.viewBinding
        // Reports holder.adapterPosition at click time, not the bound position, so the listener
        // gets the row's current place.
        viewBinding.llSelect.setOnClickListener(ClickProxy {
            selectedListener?.onListener(holder.itemView,holder.adapterPosition,data!!)
        })

        viewBinding.teTemplate.marginStart = DensityUtil.dip2px(context, 34f).toFloat()
        viewBinding.teTemplate.marginEnd = DensityUtil.dip2px(context, 34f).toFloat()

        viewBinding.teTemplate.setVertical(data!!.orientation)
        // The view tag joins a fixed prefix with demoId; for example, demoId "a1" gives
        // "tag_list_template-a1".
        viewBinding.teTemplate.tag =  "tag_list_template-" + data.demoId


        // Template type 0 draws one map of preview images; any other type draws a list of maps
        // built from multivaluesPreviewing. If the preview source is null, an empty map or list is
        // passed. A null demoId is passed as an empty string.
        if (data.templateType == 0) {
            var imageMap: HashMap<String, Pair<String, String>> = HashMap()
            if (data.previewing != null) {
                imageMap = TempUtil.previewingToPreview(data.previewing)
            }

            TemplateUtil.showTemplateData(viewBinding.teTemplate, data.demoData, data.demoId?:"" ,imageMap, -1, false)
        } else {
            var listImageMap = ArrayList<MutableMap<String, Pair<String, String?>>>()
            if (data.multivaluesPreviewing != null) {
                listImageMap = TemplateUtil.buildPreviewMaps(data.multivaluesPreviewing)
            }
            TemplateUtil.showTemplatePreviews(viewBinding.teTemplate, data.demoData, data.demoId?:"" ,listImageMap, -1, false)
        }
        // demoData takes priority over thumbPath. With demo data the drawn template shows;
        // otherwise a non-empty thumbPath loads the image base URL plus that path; otherwise the
        // empty view shows.
        if (!TextUtils.isEmpty(data.demoData)) {
            viewBinding.teTemplate.visibility = View.VISIBLE
            viewBinding.empty.visibility = View.GONE
            viewBinding.imageView.visibility = View.GONE
        } else if (!TextUtils.isEmpty(data.thumbPath)) {
            viewBinding.teTemplate.visibility = View.GONE
            viewBinding.empty.visibility = View.GONE
            viewBinding.imageView.visibility = View.VISIBLE
            val fileUrl = ImageUrlConfig.imageBaseUrl() + data.thumbPath
            GlideUtil.loadUrlNoRadius(context, fileUrl, viewBinding.imageView)
        } else {
            viewBinding.teTemplate.visibility = View.GONE
            viewBinding.empty.visibility = View.VISIBLE
            viewBinding.imageView.visibility = View.GONE
        }

        // Sets both check images on every bind, because a recycled view would otherwise keep the
        // previous row's state.
        if (data.demoId ==selectorID){
            //更换选中状态图片
            viewBinding.imgSelect.background=context.getDrawable(DrawableRes2.vector_drawable_cb_s)
        }else{
            viewBinding.imgSelect.background=context.getDrawable(DrawableRes2.vector_drawable_cb_n)
        }

        viewBinding.tvDataLabel1b.text = data.demoName


    }

    fun getSelectData():TemplateGetData?{
        (0 until itemCount).forEach {
            if (getItem(it)?.demoId==selectorID){
               return getItem(it)
            }
        }
        return null
    }

    fun setID(id: String) {
        selectorID=id

    }

    fun resetListSlector(position: Int) {
        selectorID=getItem(position)!!.demoId
        notifyDataSetChanged()
    }

    var selectedListener: OnSelectedListener<TemplateGetData>? = null



    interface OnSelectedListener<T> {
        fun onListener(view: View?, position: Int, data: T)
    }


}
