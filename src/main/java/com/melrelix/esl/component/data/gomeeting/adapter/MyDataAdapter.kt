/*
 * Builds each row of a record list as a vertical stack of field views. For every FieldItem in
 * fieldDataList it inflates a layout chosen by columnDataType, fills it with the record's value
 * for that field and adds it to the row's parentChildLayout. The first field of a row is read-only
 * and carries a checkbox, which is checked when the record's id or ID value is in selectorIDs.
 * Edits in the other fields are written back through updateData into both localModelList and the
 * adapter's items. resetListSlector, updateCheckError and cancelSlector change shared state or
 * only redraw, and every row is rebuilt on its next bind.
 */
package com.melrelix.esl.component.data.gomeeting.adapter

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.DensityUtil
import com.melrelix.esl.common.util.DataUtil
import com.melrelix.esl.common.util.DynamicFields
import com.melrelix.esl.component.data.gomeeting.R
import com.melrelix.esl.component.data.gomeeting.databinding.DataItemDoorDataDialogDetail2Binding
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.FieldItem
import app.input.NumberInputFilter
import resources.ImageRes

class MyDataAdapter : BaseQuickAdapter<DataItemData, MyDataAdapter.VH>() {
    var itemClickListener: com.melrelix.common.interfaces.OnItemClickListener<DataItemData>? = null

    /**
     * Column definitions shared by every row; when null, bind leaves each row empty after clearing
     * it.
     */
    var fieldDataList: List<FieldItem>? = null
    /**
     * When true, fields of selected records run their bound value through the DynamicFields
     * handler for their type and show its error message if invalid.
     */
    var checkError = false;
    var btn_label: LinearLayout? = null;
    /**
     * Values compared with a record's id or ID entry to decide whether its checkbox is on;
     * resetListSlector replaces the whole list.
     */
    var selectorIDs = ArrayList<String>()
    /**
     * Optional second list kept in step with edits; the text watcher writes into it before writing
     * into items.
     */
    var localModelList: ArrayList<DataItemData>? = null;

    /**
     * Logs the record's values, then runs the row's click action.
     */
    private fun bindClick(data: DataItemData, action: (View) -> Unit, view: View) {
        LogUtils.e("============" + data.dataArray)
        action.invoke(view)
    }

    fun bind(
        holder: VH,
        binding: DataItemDoorDataDialogDetail2Binding,
        btn_label: LinearLayout?,
        selectorIDs: @JvmSuppressWildcards ArrayList<String>,
        data: DataItemData,
        fieldDataList: List<FieldItem>?,
        action: (View) -> Unit
    ) {
        // The action passed in from onBindViewHolder forwards the click to itemClickListener.
        holder.itemView.setOnClickListener(ClickProxy { view: View -> bindClick(data, action, view) })
        // Rows are recycled, so the old field views and their text watchers are dropped before new
        // ones are inflated; without this a rebound row would keep the fields of its previous
        // record.
        binding.parentChildLayout.removeAllViews()
        if (fieldDataList == null) {
            return
        }


        for ((index, item) in fieldDataList.withIndex()) {

            // columnDataType 1, 11 and 2 pick dedicated layouts; any other value falls back to the
            // generic item layout.
            val childLayoutView = when (item.columnDataType) {
                1 -> LayoutInflater.from(holder.itemView.context)
                    .inflate(
                        R.layout.data_item_data_child_layout_item_number,
                        binding.parentChildLayout,
                        false
                    )

                11 -> LayoutInflater.from(holder.itemView.context)
                    .inflate(
                        R.layout.data_item_data_child_layout_item_upca,
                        binding.parentChildLayout,
                        false
                    )

                2 -> LayoutInflater.from(holder.itemView.context)
                    .inflate(
                        R.layout.data_item_data_child_layout_item_barcode_13,
                        binding.parentChildLayout,
                        false
                    )

                else -> LayoutInflater.from(holder.itemView.context)
                    .inflate(
                        R.layout.data_item_data_child_layout_item,
                        binding.parentChildLayout,
                        false
                    )
            }
            val title = (childLayoutView as? ViewGroup)?.findViewById<TextView?>(R.id.tv_title)
            val et_content =
                (childLayoutView as? ViewGroup)?.findViewById<EditText?>(R.id.et_content)
            var tv_content =
                (childLayoutView as? ViewGroup)?.findViewById<TextView?>(R.id.tv_content)
            var img_select = (childLayoutView as? ViewGroup)?.findViewById<ImageView?>(R.id.img_select)
            var line = (childLayoutView as? ViewGroup)?.findViewById<View?>(R.id.line)
            var tv_error = (childLayoutView as? ViewGroup)?.findViewById<TextView?>(R.id.tv_error)

            // Only type 1 gets NumberInputFilter; other types get an empty filter array, so no
            // input filter applies to them.
            if (item.columnDataType == 1) {
                et_content?.filters = arrayOf(
                    NumberInputFilter()
                )
            } else {
                et_content?.filters = arrayOf<InputFilter>()
            }
            // Defaults for a non-first row: editable text shown, read-only text hidden, divider
            // shown, checkbox hidden but still taking space and unchecked.
            et_content?.visibility = View.VISIBLE
            tv_content?.visibility = View.GONE
            line?.visibility = View.VISIBLE
            img_select?.visibility = View.INVISIBLE
            img_select?.background = context.getDrawable(ImageRes.cb_n)
            val id = item.id

            title?.setText(item.name)

            var tip = ""

            // Looks up the record's value for this field by key; if several entries share the key
            // the last one wins, and with no match the field shows an empty string.
            for (i in data.dataArray) {
                if (id == i.key)
                    tip = (i.value).toString()
            }

            tv_error?.visibility = View.GONE;

            et_content?.setText(tip)
            et_content?.setEnabled(true)

            // The first field row shows its value read-only together with the selection checkbox
            if (index == 0) {
                et_content?.visibility = View.GONE
                tv_content?.visibility = View.VISIBLE
                tv_content?.setText(tip)
                img_select?.visibility = View.VISIBLE

                // The checkbox turns on when the record's id or ID entry equals any string in
                // selectorIDs, e.g. an entry ID = "42" with selectorIDs ["42"].
                for (i in data.dataArray) {

                    if (i.key == "id" || i.key == "ID") {
                        for (item in selectorIDs) {
                            if (i.value == item && img_select != null) {
                                img_select?.background = context.getDrawable(ImageRes.cb_on)
                            }
                        }
                    }

                }

            }

            // The last field hides its divider so the row ends without a trailing line; with a
            // single field, that field is both the first and the last.
            if (index == fieldDataList.lastIndex) {
                if(line!= null) {
                    line?.visibility = View.GONE
                }
            }

            // The watcher is attached after setText(tip), so filling in the stored value does not
            // trigger a write-back; only later edits do.
            et_content?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    if(localModelList!=null) {
                        // Each edit copies the trimmed text into the matching record of
                        // localModelList and of items, matched by the record's id and this field's
                        // id.
                        updateData(localModelList!!, et_content!!, data, id);
                    }

                    if(items!=null) {
                        updateData(items!!, et_content!!, data, id);
                    }
                }
            })


            // Repeats the selection test for every field, so on a selected record any field, not
            // only the first, can show its validation error when checkError is set; the value
            // checked is tip as bound, not later edits.
            for (i in data.dataArray) {

                if (i.key == "id" || i.key == "ID") {
                    for (selectorId in selectorIDs) {
                        if (i.value == selectorId) {
                            img_select?.background = context.getDrawable(ImageRes.cb_on)

                            if (checkError) {
                                val fieldHandler = DynamicFields.obtain(item.columnDataType)
                                if (!fieldHandler.isValid(tip)) {
                                    tv_error?.visibility = View.VISIBLE;
                                    tv_error?.text = fieldHandler.getErrorMessage(context)
                                }
                            }
                        }
                    }
                }

            }

            // Field views are appended in fieldDataList order.
            binding.parentChildLayout.addView(childLayoutView)


        }


    }

    /**
     * Redraws all rows without changing selectorIDs.
     */
    fun cancelSlector() {
        notifyDataSetChanged()
    }

    fun resetListSlector(list: ArrayList<String>) {
        this.selectorIDs = list
        notifyDataSetChanged()
    }

    fun setButton(button: LinearLayout) {
        this.btn_label = button
    }

    /**
     * Redraws all rows so that selected records show or hide validation messages according to the
     * new flag.
     */
    fun updateCheckError(result: Boolean) {
        this.checkError = result
        notifyDataSetChanged()
    }

    /**
     * Finds every record whose DataUtil.getId equals that of data and sets its entry keyed by id
     * to the trimmed text, e.g. typing " 12 " in field price stores "12". Records whose id is null
     * are skipped.
     */
    fun updateData(list: List<DataItemData>, et_content: EditText, data: DataItemData, id: String) {
        val dataId = DataUtil.getId(data)
        for (listItem in list) {
            val listItemId = DataUtil.getId(listItem)
            if (listItemId != null && listItemId == dataId) {
                for (type in listItem.dataArray) {
                    if (type.key == id) {
                        type.value = et_content.text.toString().trim()
                    }
                }
            }
        }
    }

    interface OnSelectedListener<T> {
        fun onListener(view: View, position: Int, data: T)
    }

    /**
     * Holds the row binding, by default inflated against parent without being attached to it.
     */
    class VH constructor(parent: ViewGroup, val viewBinding: DataItemDoorDataDialogDetail2Binding =
                                                                  DataItemDoorDataDialogDetail2Binding.inflate(
                                                                      LayoutInflater.from(parent.context),
                                                                      parent,
                                                                      false
                                                                  )) :
        RecyclerView.ViewHolder(viewBinding.root) {


    }



    override fun onBindViewHolder(holder: VH, position: Int, data: DataItemData?) {
        val viewBinding = holder.viewBinding
        (viewBinding.root.layoutParams as RecyclerView.LayoutParams).apply {
            // Only the last item gets an 8dp bottom margin; with 5 items, position 4 gets 8dp and
            // positions 0 to 3 get 0.
            if (position == items.size - 1) {
                bottomMargin = DensityUtil.dip2px(context, 8f)
            } else {
                bottomMargin = DensityUtil.dip2px(context, 0f)
            }
        }

        val btn_label = btn_label
        val selectorIDs = selectorIDs
        val listener = { view: View ->
            val listener = itemClickListener
            if (listener != null) {
                // adapterPosition is read when the click happens, so it reflects moves since
                // binding; data is the record bound here.
                listener.onItemClick(holder.itemView, holder.adapterPosition, data!!)
            }
            Unit
        }
        bind(
            holder, viewBinding, btn_label, selectorIDs, data!!,
            fieldDataList, action = listener
        )
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
         return VH(parent)
    }
}
