/*
 * Shows door tags in a RecyclerView as cards, with an optional trailing "load more" footer row
 * whose type equals TYPE_FOOTER. The adapter owns dataList and selectorIDs. On each bind it hands
 * the item, the selected ids and four click callbacks to VH. VH fills in the MAC, the number, the
 * battery icon and the selection mark, and renders a side-A template preview off the main thread.
 * Because addData appends after whatever row is last, a footer should be removed before new rows
 * are added, or those rows land below it.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.DensityUtil
import com.melrelix.common.util.MacFormatUtils
import com.melrelix.esl.common.tag.R
import com.melrelix.esl.common.ui.holder.FooterViewHolder
import com.melrelix.esl.common.util.TempUtil
import com.melrelix.esl.component.tag.gomeeting.databinding.TagItemDoorTagInfoBinding
import com.melrelix.esl.component.tag.gomeeting.util.BatteryImageUtil
import com.melrelix.esl.template.DecimalMath
import com.melrelix.esl.template.TemplateUtil
import com.melrelix.esl.template.bean.DoorTagInfoItem
import com.melrelix.esl.template.bean.DoorTagInfoItem.TemplateDataPreviewBean
import com.valnora.esl.tagble_v3.bean.TagModule

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import resources.DrawableRes2

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DoorTagListAdapter3(
    val myFragment: Fragment,
    var dataList: ArrayList<DoorTagInfoItem>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each listener may stay null, in which case that click does nothing; all four receive the
     * holder's view, its current adapter position and the bound item.
     */
    var itemClickListener: OnItemClickListener<DoorTagInfoItem>? = null
    var editListener: OnItemClickListener<DoorTagInfoItem>? = null
    var deleteListener: OnItemClickListener<DoorTagInfoItem>? = null
    var selectListener: OnItemClickListener<DoorTagInfoItem>? = null
    /**
     * This value is used both as an item's type and as the view type, so any row whose type equals
     * it is created and bound as a FooterViewHolder.
     */
    var TYPE_FOOTER = -1001
    /**
     * Holds the ids of selected items; VH compares them with each item's id to pick the checked or
     * unchecked drawable.
     */
    var selectorIDs:ArrayList<String> = ArrayList()

    fun addData(data: ArrayList<DoorTagInfoItem>?) {
        // Null or empty input returns without notifying the RecyclerView.
        if (data == null || data.isEmpty()) return
        // preSize is the old size, where the appended rows start.
        val preSize: Int = dataList.size
        dataList.addAll(data)
        // For example, with 10 rows and 5 new ones, positions 10 to 14 are reported as inserted.
        notifyItemRangeInserted(preSize, data.size)
    }

    /**
     * @function 添加底部加载更多
     */
    fun addLoadItem() {
        if (dataList.size > 0) {
            // Checking only the last row keeps the footer from being added twice in a row.
            if (dataList[dataList.size - 1].type == TYPE_FOOTER) {
                //已经存在了底部加载更多条目
                return
            }
        }
        val item = DoorTagInfoItem()
        item.type = TYPE_FOOTER
        dataList.add(item)
        // The footer's index is the old size, which is the last position after the add.
        notifyItemInserted(dataList.size - 1)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemId(position: Int): Long {
        // The id is the position itself, so it follows the slot rather than the item.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // The item's type decides which holder onCreateViewHolder builds for this position.
        return dataList[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Footer rows skip the card margins and the listener wiring.
        if (getItemViewType(position) == TYPE_FOOTER) {
            (holder as FooterViewHolder).bind()
            return
        }

        val binding = (holder as VH).binding
        // The cast requires qmuiLayout to sit inside a LinearLayout.
        val layoutParams = binding.qmuiLayout.layoutParams as LinearLayout.LayoutParams
        // The margins are 12dp top and 6dp bottom for the first row, 6dp and 12dp for the last,
        // and 6dp and 6dp otherwise, so neighbours end up 12dp apart; a single row takes the first
        // branch, and when a footer is last, the final card gets middle margins.
        if (position == 0) {
            layoutParams.bottomMargin = DensityUtil.dip2px(holder.itemView.context, 6f)
            layoutParams.topMargin = DensityUtil.dip2px(holder.itemView.context, 12f)
        } else if (position == dataList.size - 1) {
            layoutParams.bottomMargin = DensityUtil.dip2px(holder.itemView.context, 12f)
            layoutParams.topMargin = DensityUtil.dip2px(holder.itemView.context, 6f)
        } else {
            layoutParams.bottomMargin = DensityUtil.dip2px(holder.itemView.context, 6f)
            layoutParams.topMargin = DensityUtil.dip2px(holder.itemView.context, 6f)
        }

        val item = dataList[position]
        (holder as VH).bind(
            holder.itemView.context, myFragment, binding,selectorIDs, item, {
                // adapterPosition is read when the click happens, so it reflects the current
                // layout, while item is the one captured at bind time.
                itemClickListener?.onItemClick(
                    holder.itemView,
                    holder.adapterPosition,
                    item
                )
            }, {
                deleteListener?.onItemClick(
                    holder.itemView,
                    holder.adapterPosition,
                    item
                )
            }, {
                editListener?.onItemClick(
                    holder.itemView,
                    holder.adapterPosition,
                    item
                )
            }
        ) {
            selectListener?.onItemClick(
                holder.itemView,
                holder.adapterPosition,
                item
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FOOTER) FooterViewHolder.create(parent)
        else VH.create(parent)
    }

    /**
     * @function 移除底部加载更多
     */
    fun removeLoadItem() {
        if (dataList.size == 0) return
        if (dataList[dataList.size - 1].type == TYPE_FOOTER) {
            dataList.removeAt(dataList.size - 1)
            // The footer is dropped only if it is the last row, and the whole list is then
            // redrawn.
            notifyDataSetChanged()
        }
    }
    fun resetView() {
        // A new empty list replaces the old one, so a list passed in earlier is no longer tied to
        // the adapter.
        this.dataList = ArrayList()
        notifyDataSetChanged()
    }

    fun resetListSlector(list: ArrayList<String>) {
        // The caller's list is kept by reference, so later changes to it show on the next bind.
        this.selectorIDs = list
        notifyDataSetChanged()
    }

    fun updateBattery(scanList: List<TagModule>) {
        scanList.forEach { tagModule ->
            val mac = MacFormatUtils.macAddressToMac(tagModule.macAddress)
            val index = dataList.indexOfFirst { it.mac.equals(mac, ignoreCase = true) }
            // An unchanged level causes no redraw; because only the two-argument onBindViewHolder
            // is overridden, the "battery_update" payload still leads to a full bind.
            if (index != -1 && dataList[index].batteryLevel != tagModule.batteryLevel) {
                dataList[index].batteryLevel = tagModule.batteryLevel
                notifyItemChanged(index, "battery_update")
            }
        }
    }

    interface OnSelectedListener<T> {
        fun onListener(view: View, position: Int, data: T)
    }

    class VH(
        parent: ViewGroup,
        val binding: TagItemDoorTagInfoBinding = TagItemDoorTagInfoBinding.inflate(LayoutInflater.from(parent.context),parent,false)
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Overwritten from the adapter's list on every bind.
         */
        var selectorIDs:ArrayList<String> = ArrayList()
        /**
         * Tracks the preview render started by the latest bind, so the next bind can cancel it.
         */
        private var currentJob: Job? = null

        private fun findSideAData(list: List<TemplateDataPreviewBean?>?): TemplateDataPreviewBean? {
            // Returns the first entry whose map side is "A" ignoring case; a null list or no match
            // gives null, which leads to the empty state.
            return list?.firstOrNull {
                it?.map?.side.equals("A", true)
            }
        }


        companion object {
            fun create(parent: ViewGroup): VH {
                return VH(parent)
            }
        }

        fun bind(
            context: Context,
            myFragment: Fragment,
            binding: TagItemDoorTagInfoBinding,
            ids: ArrayList<String> = ArrayList(),
            data: DoorTagInfoItem, action: (view: View) -> Unit,
            actionDelete: (view: View) -> Unit,
            actionEdit: (view: View) -> Unit,
            actionSelect: (view: View) -> Unit,
        ) {
            selectorIDs = ids
            binding.qmuiLayout.radius = QMUIDisplayHelper.dp2px(context, 16)
            binding.qmuiLayout.setShadowColor(R.color.fg_background)
            binding.qmuiLayout.setRadiusAndShadow(QMUIDisplayHelper.dp2px(context, 16), QMUIDisplayHelper.dp2px(context, 10),1.2f)

            binding.tvTagMac.text = data.mac?.uppercase(Locale.ROOT) ?: ""
            binding.tvTagId.text = data.number?.uppercase(Locale.ROOT)?: ""

            val teTemplate = binding.teTemplate
            // The 32dp margin serves both as the template's own start and end margin and in sizing
            // the container below.
            val margin = DensityUtil.dip2px(BaseApplication.instance, 32f).toFloat()
            teTemplate.marginStart = margin
            teTemplate.marginEnd = margin
            // 不显示非静态文字
            teTemplate.setShowNonStatic(false)
            teTemplate.setAutoVertical(true)
            val llTemplate = binding.llTemplate

            setTemplateSize(context, margin, margin, llTemplate)

            val dataListDemo = findSideAData(data.templateDataPreview)
            val static = dataListDemo?.map?.demoData
            // Cancelling before the branch means a row switching to the empty state also stops a
            // render still pending for this holder.
            currentJob?.cancel()
            if (dataListDemo != null && static != null) {
                // 显示尺寸
                binding.tvTagSize.text = TemplateUtil.formatDemoInfo(context, static)

                // 显示模版
                binding.clEmpty.visibility = View.GONE
                binding.llTemplate?.visibility = View.VISIBLE
                // The goods JSON is merged into the preview data first, since preview is copied
                // right after.
                dataListDemo.addPreviewData(TemplateUtil.jsonToMap(dataListDemo.goods))
                val preview = dataListDemo.preview
                val senData: HashMap<String, Pair<String, String>> =
                    HashMap(preview.size)
                for ((key, value1) in preview) {
                    // Each preview value becomes a pair with an empty first string, keyed as in
                    // preview.
                    val value: Pair<String, String> = Pair<String,String>("", value1)
                    senData[key] = value
                }
                // The preview is built on a background dispatcher and drawn back on the main
                // thread; a rebind cancels this holder's earlier job, so a recycled holder does
                // not receive a template from an earlier item.
                currentJob = myFragment.lifecycleScope.launch(Dispatchers.Default) {
                    val goodsShowList = TempUtil.transPreview(context, senData)
                    withContext(Dispatchers.Main) {
                        TemplateUtil.showTemplateData(
                            teTemplate,
                            static,
                            "",
                            goodsShowList,
                            -1,
                            false
                        )
                    }
                }

            } else {
                // 显示空
                binding.clEmpty.visibility = View.VISIBLE
                binding.llTemplate?.visibility = View.GONE
                binding.tvTagSize.text = ""
            }


            var isAdded = false
            // Every id is checked, so duplicate ids still yield one checked mark.
            selectorIDs.forEach { id ->
                if(id == data.id) {
                    LogUtils.i("data.id=${data.id}")
                    isAdded = true
                }
            }
            if(isAdded) {
                binding.imgSelect.background = context.getDrawable(DrawableRes2.vector_drawable_cb2_s)
            }else {
                binding.imgSelect.background = context.getDrawable(DrawableRes2.vector_drawable_cb2_n)
            }

            val imgPower = binding.imgPower

            val batteryLevel = data.batteryLevel
            // A level of 0 hides the battery icon, though its drawable is still set.
            if (batteryLevel == 0) {
                imgPower.visibility = View.GONE
                imgPower.background = BatteryImageUtil.getBatteryDrawable(imgPower.context, 0)
            } else {
                imgPower.visibility = View.VISIBLE
                imgPower.background = BatteryImageUtil.getBatteryDrawable(imgPower.context, batteryLevel)
            }

            binding.tvDelete.setOnClickListener(ClickProxy{
                actionDelete(it)
            })
            binding.tvEdit.setOnClickListener(ClickProxy{
                actionEdit(it)
            })
            binding.llSelect.setOnClickListener(ClickProxy{
                actionSelect(it)
            })
            binding.root.setOnClickListener(ClickProxy{
                action(it)
            })

        }

        fun setTemplateSize(
            context: Context,
            marginStart: Float,
            marginEnd: Float,
            view: View
        ) {
            val realWidth = DensityUtil.getRealWidth(context)
            // The width is the real screen width minus both margins; for example 1080 minus 84 and
            // 84 gives 912.
            val width = (realWidth - marginStart - marginEnd).toInt()
            // The height comes from the width and the ratio 3.0 divided by 4.0, so the container's
            // aspect is set by the screen width alone.
            val height = DecimalMath.multiply2(
                width.toDouble(),
                DecimalMath.divide(3.0, 4.0)
            )
            view.apply {
                val params = layoutParams
                params.width = width
                params.height = height.toInt()
                // Reassigning layoutParams applies the new size to the view.
                layoutParams = params
            }
        }

    }


}
