/*
 * Shows template details in a paged list, with a footer row appended while more items load. Rows
 * are told apart by each bean's type: TYPE_FOOTER gets a FooterViewHolder and any other type gets
 * a TemplateListShowViewHolder. addLoadItem and removeLoadItem only add or remove a footer at the
 * end of the list. Selection is held as selectorID, which is handed to each template holder on
 * bind along with selectedListener.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelix.common.interfaces.OnItemClickListener
import com.melrelix.common.util.RecyclerViewUtils
import com.melrelix.esl.common.ui.holder.FooterViewHolder
import com.melrelix.esl.component.tag.gomeeting.adapter.holder.TemplateListShowViewHolder
import com.melrelix.esl.template.bean.TemplateDetailBean

class TemplateListShowAdapter(var dataList: ArrayList<TemplateDetailBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var TYPE_FOOTER = -1001
    var selectorID: String? = null

    var itemClickListener: OnItemClickListener<TemplateDetailBean>? = null
    var selectedListener: OnSelectedListener<TemplateDetailBean>? = null

    /**
     * Row IDs are positions, so an ID follows a row's place in the list and not the item in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val data: TemplateDetailBean = dataList[position]
        return data.type
    }

    fun addLoadItem() {
        // Returns early when the last row is already a footer, so repeated calls leave just one
        // footer at the end.
        if (dataList.size > 0 && dataList[dataList.size - 1].type == TYPE_FOOTER)
            return
        val data = TemplateDetailBean()
        data.type= TYPE_FOOTER
        dataList.add(data)
        notifyItemInserted(dataList.size - 1)
    }

    fun removeLoadItem() {
        if (dataList.size == 0) return
        if (dataList[dataList.size - 1].type == TYPE_FOOTER) {
            dataList.removeAt(dataList.size - 1)
            notifyDataSetChanged()
        }
    }

    fun setID(id: String) {
        selectorID=id
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun resetView() {
        // Swaps in a new empty list instead of clearing the old one, so a list passed to the
        // constructor keeps its contents.
        dataList = ArrayList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data: TemplateDetailBean = dataList[position]
        if (holder is TemplateListShowViewHolder) {
            val shadowLayout = holder.binding.shadowView
            // Shadow setup receives the full list size, footer included, together with this row's
            // position.
            RecyclerViewUtils.setShadow(shadowLayout, holder, dataList.size, position, 0f, 6f)
        }
        // Footer rows get no data bind; only the holder created for them is shown.
        if (data.type != TYPE_FOOTER) {
            (holder as TemplateListShowViewHolder).bind(
                selectorID,
                selectedListener,
                dataList[position]
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FOOTER) {
            FooterViewHolder.create(parent)
        } else {
            TemplateListShowViewHolder. create(parent)
        }
    }

    /**设置选中或未选中的ID**/
    fun resetListSlector(position: Int) {
        val data: TemplateDetailBean = dataList[position]!!
        selectorID=data.demoId
        notifyDataSetChanged()
    }

    fun getSelectData(): TemplateDetailBean? {
        for (index in 0 until itemCount){
            // Returns the first row in list order whose demoId equals selectorID, or null when no
            // row matches.
            if (dataList[index]?.demoId==selectorID){
                return dataList[index]
            }
        }
        return null
    }

    fun addData(data: ArrayList<TemplateDetailBean>?) {
        // Null or empty input leaves the list unchanged and sends no notification.
        if (data.isNullOrEmpty()) return
        // The new rows start at the old size.
        val start: Int = dataList.size
        dataList.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    interface OnSelectedListener<T> {
        fun onListener(view: View, position: Int, data: T)
    }

}
