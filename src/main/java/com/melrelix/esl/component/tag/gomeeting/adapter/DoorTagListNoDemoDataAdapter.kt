/*
 * Shows door tags in a RecyclerView list, with an optional trailing footer row while more data
 * loads. The view type comes from each item's type field, so the footer is just a DoorTagInfoItem
 * whose type equals TYPE_FOOTER. Callers add pages with addData, add or remove the footer with
 * addLoadItem and removeLoadItem, and push battery levels from BLE scans with updateBattery.
 * Binding goes through VH.bind, which fills the text, checkbox and battery icon and wires the
 * click callbacks. It then renders the side-A template preview on the fragment's lifecycleScope.
 * The adapter hands its selectorIDs list reference to every holder on each bind.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.DensityUtil
import com.melrelix.common.util.MacFormatUtils
import com.melrelix.common.util.RecyclerViewUtils
import com.melrelix.esl.common.ui.holder.FooterViewHolder
import com.melrelix.esl.common.util.TempUtil
import com.melrelix.esl.component.tag.gomeeting.databinding.TagItemDoorTagInfo2Binding
import com.melrelix.esl.component.tag.gomeeting.util.BatteryImageUtil
import com.melrelix.esl.template.DecimalMath
import com.melrelix.esl.template.TemplateUtil
import com.melrelix.esl.template.TemplateView
import com.melrelix.esl.template.bean.DoorTagInfoItem
import com.valnora.esl.tagble_v3.bean.TagModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Pair
import resources.DrawableRes2

/**
 * 门牌标签列表
 */
class DoorTagListNoDemoDataAdapter(
    val myFragment: Fragment,
    var dataList: ArrayList<DoorTagInfoItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns item.type unchanged, so any data item whose type equals this value
     * is bound as a footer; every other value gets a VH.
     */
    var TYPE_FOOTER = -1001

    var selectorIDs = arrayListOf<String>()

    /**
     * The list reference is stored, not copied, so later changes the caller makes to it show up on
     * the next rebind; notifyDataSetChanged rebinds every row, so each checkbox is redrawn.
     */
    fun resetListSlector(list: ArrayList<String>) {
        selectorIDs = list
        notifyDataSetChanged()
    }

    /**
     * Ids follow the position, so an item's id changes whenever rows are inserted or removed
     * before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return dataList[position].type
    }

    /**
     * Replaces the list with a fresh one, so the list first passed to the constructor is no longer
     * changed by later addData calls.
     */
    fun resetView() {
        dataList = arrayListOf()
        notifyDataSetChanged()
    }

    /**
     * Adds at most one footer: if the last row already is a footer, nothing happens. Example: with
     * 10 rows, the footer goes to index 10 and notifyItemInserted(10) is sent.
     */
    fun addLoadItem() {
        if (dataList.isNotEmpty() && dataList[dataList.size - 1].type == TYPE_FOOTER) {
            return
        }
        val item = DoorTagInfoItem()
        item.type = TYPE_FOOTER
        this.dataList.add(item)
        notifyItemInserted(dataList.size - 1)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            (holder as FooterViewHolder).bind()
        } else {
            holder as VH
            val shadowView = holder.binding.shadowView
            // The size passed here counts a trailing footer if one is present.
            RecyclerViewUtils.setShadow(shadowView, holder, dataList.size, position)
            val item = dataList[position]
            val context = holder.itemView.context
            holder.bind(
                this.myFragment,
                context,
                holder.binding,
                this.selectorIDs,
                item,
                {
                    // The listener fields are read at click time, not at bind time, so listeners
                    // set after binding still fire. adapterPosition is also read at click time,
                    // while item is the one captured at bind.
                    if (itemClickListener != null) {
                        this.itemClickListener?.onItemClick(
                            holder.itemView,
                            holder.adapterPosition,
                            item
                        )
                    }
                },
                {
                    if (deleteListener != null) {
                        deleteListener?.onItemClick(holder.itemView, holder.adapterPosition, item)
                    }
                },
                {
                    if (editListener != null) {
                        editListener?.onItemClick(holder.itemView, holder.adapterPosition, item)
                    }
                },
                {
                    if (selectListener != null) {
                        selectListener?.onItemClick(holder.itemView, holder.adapterPosition, item)
                    }
                }
            )
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FOOTER) {
            FooterViewHolder.create(parent)
        } else VH.create(parent)
    }

    /**
     * Removes only a trailing footer. Calling it when none is present does nothing.
     */
    fun removeLoadItem() {
        if (dataList.size != 0 && dataList[dataList.size - 1].type == TYPE_FOOTER) {
            dataList.removeAt(dataList.size - 1)
            notifyDataSetChanged()
        }
    }

    /**
     * Null or empty pages are ignored. Example: with 20 rows and 10 new ones,
     * notifyItemRangeInserted(20, 10) is sent.
     */
    fun addData(data: ArrayList<DoorTagInfoItem>?) {
        if (data != null && data.isNotEmpty()) {
            // This is the size before appending, where the new items start.
            val totalPageCount = dataList.size
            dataList.addAll(data)
            notifyItemRangeInserted(totalPageCount, data.size)
        }
    }

    /**
     * 根据扫描结果更新列表中对应标签的电量
     */
    fun updateBattery(scanList: List<TagModule>) {
        // Each scanned MAC is normalized, then matched case-insensitively against the first item
        // with that mac. Items without a match or with an unchanged level are skipped.
        scanList.forEach { module ->
            val mac = MacFormatUtils.macAddressToMac(module.macAddress)
            val index = dataList.indexOfFirst { it.mac.equals(mac, true) }
            if (index != -1 && dataList[index].batteryLevel != module.batteryLevel) {
                dataList[index].batteryLevel = module.batteryLevel
                // No payload-aware onBindViewHolder is overridden here, so RecyclerView's default
                // passes this to the full bind, and the template preview is rebuilt too.
                notifyItemChanged(index, "battery_update")
            }
        }
    }

    var itemClickListener: OnItemClickListener<DoorTagInfoItem>? = null
    var deleteListener: OnItemClickListener<DoorTagInfoItem>? = null
    var editListener: OnItemClickListener<DoorTagInfoItem>? = null
    var selectListener: OnItemClickListener<DoorTagInfoItem>? = null

    interface OnSelectedListener<T> {
        fun onListener(view: View, position: Int, data: T)
    }

    /**
     * The binding is inflated from the parent by default, without attaching to it; create uses
     * that default.
     */
    class VH(
        parent: ViewGroup,
        val binding: TagItemDoorTagInfo2Binding = TagItemDoorTagInfo2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): VH {
                return VH(parent)
            }
        }

        /**
         * Replaced on every bind with the adapter's current list.
         */
        var selectorIDs = arrayListOf<String>()

        /**
         * Loaded once per holder on first use and reused across rebinds.
         */
        private val selectDrawableSelected by lazy {
            ContextCompat.getDrawable(itemView.context, DrawableRes2.vector_drawable_cb2_s)
        }
        private val selectDrawableNormal by lazy {
            ContextCompat.getDrawable(itemView.context, DrawableRes2.vector_drawable_cb2_n)
        }

        /**
         * 32 dp converted to pixels. It is used both as the template's side margins and to size
         * the template container.
         */
        private var margin = DensityUtil.dip2px(parent.context, 32f).toFloat()

        /**
         * 根据屏幕设置控件宽度和高度  配置比例3：4
         */
        private var mWidth = (DensityUtil.getRealWidth(parent.context) - margin - margin).toInt()
        /**
         * The height is three quarters of the width. Example: a 1080 px width with a 96 px margin
         * gives 888 px wide and 666 px high.
         */
        private var mHeight = DecimalMath.multiply2(mWidth.toDouble(), DecimalMath.divide(3.0, 4.0)).toInt()

        /**
         * Returns the first entry whose map.side is "A" in either case. A null list or no match
         * gives null.
         */
        private fun findSideAData(templateDataPreviewBeans: List<DoorTagInfoItem.TemplateDataPreviewBean?>?):DoorTagInfoItem.TemplateDataPreviewBean? {
            templateDataPreviewBeans?.forEach {
                if(it?.map?.side.equals("A",true)){
                    return it
                }
            }
            return null
        }

        /**
         * Gives an empty string for null input. Otherwise it gives "inch colorLabel width*height",
         * e.g. "2.9 X 296*128". A missing color leaves an empty label between two spaces. A
         * missing screen size prints as "null" through the string template.
         */
        private fun buildTagContent(context: Context, templateDataPreviewBean: DoorTagInfoItem.TemplateDataPreviewBean?): String {
            if (templateDataPreviewBean == null) return ""
            val map2 = templateDataPreviewBean.template?.screenSize
            val color = templateDataPreviewBean.template?.color
            val colorText = if(color?.isNotEmpty() == true){
                TemplateUtil.getColorLabel(context,color) ?: ""
            }else ""
            return "${map2?.inch} ${colorText} ${map2?.width}*${map2?.height}"
        }

        /**
         * Keyed by battery level and kept per holder. A null drawable is not kept as a hit,
         * because the elvis check treats null as a miss and the lookup runs again.
         */
        private val batteryDrawableCache = mutableMapOf<Int, Drawable?>()
        /**
         * The template parse still running for this holder. Recycled holders cancel it before
         * starting a new one, so an old item's preview cannot land on a new item.
         */
        private var currentJob: Job? = null

        /**
         * An empty or missing demoId shows the empty placeholder and hides the template container.
         */
        private fun handleTemplateVisibility(templateDataPreviewBean: DoorTagInfoItem.TemplateDataPreviewBean?) {
            val isDemoIdEmpty = templateDataPreviewBean?.template?.demoId.isNullOrEmpty()
            binding.clEmpty.isVisible = isDemoIdEmpty
            binding.llTemplate?.isVisible = !isDemoIdEmpty
        }

        private fun updateTagSizeDisplay(context: Context, templateData: DoorTagInfoItem.TemplateDataPreviewBean?) {
            binding.tvTagSize.text = buildTagContent(context, templateData)
        }

        private fun getCachedBatteryDrawable(context: Context, batteryLevel: Int): Drawable? {
            return batteryDrawableCache[batteryLevel] ?: run {
                val drawable = BatteryImageUtil.getBatteryDrawable(context, batteryLevel)
                batteryDrawableCache[batteryLevel] = drawable
                drawable
            }
        }

        private fun processTemplateData(
            context: Context,
            myFragment: Fragment,
            teTemplate: TemplateView,
            templateData: DoorTagInfoItem.TemplateDataPreviewBean?
        ) {
            // A missing demoData becomes "". Either no demo data or no side-A entry leads to the
            // empty template.
            val demoData = templateData?.map?.demoData ?: ""
            if (demoData.isEmpty() || templateData == null) {
                setEmptyTemplateView(teTemplate, demoData)
                return
            }

            // The goods JSON is turned into a map and added through addPreviewData before preview
            // is read. Each preview value is then wrapped as Pair("", value).
            templateData.addPreviewData(TemplateUtil.jsonToMap(templateData.goods))
            val preview = templateData.preview
            val resultMap = HashMap<String, Pair<String, String>>(preview?.size ?: 0)
            preview?.forEach { (key, value) ->
                resultMap[key] = Pair("", value)
            }

            // With no preview values there is nothing to parse, so the empty template is shown
            // instead.
            if (resultMap.isEmpty()) {
                setEmptyTemplateView(teTemplate, demoData)
                return
            }

            launchAsyncTemplateParsing(context, myFragment, teTemplate, demoData, resultMap)
        }

        private fun setEmptyTemplateView(teTemplate: TemplateView?, demoData: String) {
            // A parse still running for this holder's previous item would draw over the empty view.
            currentJob?.cancel()
            val emptyMap = ArrayMap<String, Pair<String, String>>()
            if (teTemplate != null) {
                TemplateUtil.showTemplateData(teTemplate, demoData, "", emptyMap, -1, false)
            }
        }

        /**
         * transPreview runs on Dispatchers.Default, and the result is drawn on Main.
         * lifecycleScope cancels the job when the fragment is destroyed.
         */
        private fun launchAsyncTemplateParsing(
            context: Context,
            myFragment: Fragment,
            teTemplate: TemplateView,
            demoData: String,
            resultMap: Map<String, Pair<String, String>>
        ) {
            currentJob?.cancel()
            currentJob = myFragment.lifecycleScope.launch(Dispatchers.Default) {
                val parsedMap = TempUtil.transPreview(context, resultMap)
                withContext(Dispatchers.Main) {
                    TemplateUtil.showTemplateData(
                        teTemplate,
                        demoData,
                        "",
                        parsedMap,
                        -1,
                        false
                    )
                }
            }
        }

        /**
         * The order is: find side A, set visibility, set the size text, then render. Each step
         * takes a null side A and falls back to the empty state.
         */
        fun handleTemplateData(
            context: Context,
            myFragment: Fragment,
            templateView: TemplateView,
            data: DoorTagInfoItem
        ) {
            val sideA = findSideAData(data.templateDataPreview)
            handleTemplateVisibility(sideA)
            updateTagSizeDisplay(context, sideA)
            processTemplateData(context, myFragment, templateView, sideA)
        }

        fun bind(
            myFragment: Fragment,
            context: Context,
            binding: TagItemDoorTagInfo2Binding,
            ids: ArrayList<String> = arrayListOf(),
            data: DoorTagInfoItem,
            action: (View) -> Unit,
            actionDelete: (View) -> Unit,
            actionEdit: (View) -> Unit,
            actionSelect: (View) -> Unit
        ) {
            this.selectorIDs = ids
            binding.tvTagMac.text = data.mac?.uppercase() ?: ""
            binding.tvTagId.text = data.number ?: ""

            binding.teTemplate.apply {
                marginStart = margin
                marginEnd = margin
                isShowNonStatic = false
                isAutoVertical = true
            }

            // The container always gets the precomputed mWidth by mHeight. The two margin
            // arguments do not affect the result.
            setTemplateSize(context, margin, margin, binding.llTemplate)

            // Selection is by membership of data.id, not by position, so it survives reordering.
            val isSelect = selectorIDs.contains(data.id)
            binding.imgSelect.background = if (isSelect) {
                LogUtils.d("data.mac=${data.mac},data.id=${data.id}")
                selectDrawableSelected
            } else selectDrawableNormal

            data.batteryLevel.let { batteryLevel ->
                binding.imgPower.apply {
                    // Zero or negative levels hide the icon entirely. Otherwise the drawable is
                    // taken from the per-holder cache.
                    if (batteryLevel <= 0) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        background = getCachedBatteryDrawable(context, batteryLevel)
                    }
                }
            }

            // The listeners are set again on every bind, so a recycled view always reports its
            // current item.
            binding.tvDelete.setOnClickListener(ClickProxy { actionDelete(it) })
            binding.tvEdit.setOnClickListener(ClickProxy { actionEdit(it) })
            binding.llSelect.setOnClickListener(ClickProxy { actionSelect(it) })
            binding.root.setOnClickListener(ClickProxy { action(it) })

            // This runs last and may start a background parse; its result is drawn later on the
            // main thread.
            handleTemplateData(context, myFragment, binding.teTemplate, data)
        }

        /**
         * 设置控件尺寸
         */
        fun setTemplateSize(context: Context, marginStart: Float, marginEnd: Float, view: View) {
            // Only width and height are changed. Other layout parameters of the view stay as they
            // are.
            view.updateLayoutParams<ViewGroup.LayoutParams> {
                width = mWidth
                height = mHeight
            }
        }
    }
}
