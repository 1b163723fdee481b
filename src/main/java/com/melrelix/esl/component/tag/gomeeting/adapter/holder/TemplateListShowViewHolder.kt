/*
 * Shows one display template in a list. bind writes a size, color and orientation summary, then
 * renders a preview into the template view. It sizes the preview container to the screen width
 * minus 32 dp on each side, in a 4:3 ratio. The checkbox is on when the template's demoId equals
 * selectorID. A tap on the selection area sends the row view, adapter position and template to the
 * optional listener.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melrelix.common.base.BaseTagViewHolder
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.DensityUtil
import com.melrelix.esl.component.tag.gomeeting.adapter.TemplateListShowAdapter
import com.melrelix.esl.component.tag.gomeeting.databinding.TagItemDoorTemplateDetailBinding
import com.melrelix.esl.template.DecimalMath
import com.melrelix.esl.template.TemplateUtil
import com.melrelix.esl.template.bean.TemplateDetailBean

import resources.ImageRes
import resources.StringRes2

class TemplateListShowViewHolder(binding: TagItemDoorTemplateDetailBinding) : BaseTagViewHolder<TagItemDoorTemplateDetailBinding>(binding) {
    companion object {
        fun create(parent: ViewGroup): TemplateListShowViewHolder {
            val binding = TagItemDoorTemplateDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TemplateListShowViewHolder(binding)
        }
    }

    fun bind(
        selectorID:String? ,
        selectedListener: TemplateListShowAdapter.OnSelectedListener<TemplateDetailBean>?,
        data: TemplateDetailBean
    ){
        // Builds text such as 4.2" (400*300, <color label>, horizontal). Orientation 0 means
        // horizontal and any other value vertical. If screenSize is null, each of its three parts
        // is appended as "null".
        binding.tvTagSize.text = StringBuilder().append(data.screenSize?.inch).append("\" (").append(data.screenSize?.width).append("*").append(data.screenSize?.height).append(", ").append(TemplateUtil.getColorLabel(this@TemplateListShowViewHolder.itemView.context, data.color)).append(", ").append(if (data.orientation == 0) this@TemplateListShowViewHolder.itemView.context.getString(StringRes2.horizontal) else this@TemplateListShowViewHolder.itemView.context.getString(StringRes2.vertical)).append(')').toString()
        binding.llSelect.setOnClickListener(ClickProxy {
            // adapterPosition is read when the tap happens, not at bind time, so it reflects where
            // the holder is now. It is RecyclerView.NO_POSITION (-1) if the item has been removed.
            selectedListener?.onListener(
                this@TemplateListShowViewHolder.itemView,
                this@TemplateListShowViewHolder.adapterPosition,
                data
            )
        })
        // 32 dp in pixels. It serves both as the template view's side margins and as the inset
        // subtracted from the screen width in setTemplateSize, so the preview and its container
        // stay matched.
        val margin = DensityUtil.dip2px(this@TemplateListShowViewHolder.itemView.context, 32f)
        binding.teTemplate.marginStart = margin.toFloat()
        binding.teTemplate.marginEnd = margin.toFloat()
        binding.teTemplate.setVertical(data.orientation)
        // The fixed prefix plus demoId gives each template's preview view its own tag.
        binding.teTemplate.tag = "tag_list_template-" + data.demoId
        binding.teTemplate.setAutoVertical(true)
        TemplateUtil.showPreview(binding.teTemplate, data, -1)
        setTemplateSize(margin.toFloat(), margin.toFloat(), binding.llTemplate)
        // Kotlin == is null-safe, so a null selectorID can only match a demoId that is also null.
        if (data.demoId == selectorID) {
            binding.imgSelect.background = itemView.context.getDrawable(ImageRes.cb_on)
        } else {
            binding.imgSelect.background = itemView.context.getDrawable(ImageRes.cb_n)
        }
        binding.tvDataLabel1b.text = data.demoName
    }

    /**
     * Width is the real screen width in pixels minus both margins, and height is three quarters of
     * that width. For example, a 1080 px screen with two 84 px margins gives width 912 and height
     * 684. Both values are truncated by toInt.
     */
    fun setTemplateSize(marginStart: Float, marginEnd: Float, view: View) {
        val width = (DensityUtil.getRealWidth(itemView.context) - marginStart - marginEnd).toInt()
        // height is three quarters of the width
        val height = DecimalMath.multiply2(
            width.toDouble(), DecimalMath.divide(
                3.0,
                4.0
            )
        ).toInt()
        // This expects the view to already have layout params, as a view inflated into a parent
        // does. Assigning the params back is what makes the view lay out again at the new size.
        val layoutParams = view.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        view.layoutParams = layoutParams
    }
}
