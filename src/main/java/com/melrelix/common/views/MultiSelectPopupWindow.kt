/*
 * Shows a dropdown popup for multi-selecting strings, with the entries found in selectedItems
 * checked at the start. The constructor builds the checked flags, the adapter and the PopupWindow.
 * Each tap writes the flag list and passes the whole current selection to onItemsSelected. show()
 * copies matchView's width at the moment it is called, and every dismissal, whether through
 * dismiss() or otherwise, fires onDismiss.
 */
package com.melrelix.common.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrelix.common.R

class MultiSelectPopupWindow(
    private val context: Context,
    private val items: List<String>,
    private val anchorView: View,
    private val selectedItems: List<String> = emptyList(),
    private val maxHeight: Int = context.resources.getDimensionPixelSize(R.dimen.popup_max_height),
    private val matchView: View,
    private val onItemsSelected: ((List<String>) -> Unit)? = null,
    private val onDismiss: (() -> Unit)? = null
) {

    /**
     * Sets each flag by membership: items [A, B, C] with selectedItems [B] gives [false, true,
     * false]. The list is mutable because the adapter callback writes into it.
     */
    private val checkedItems = items.map { item -> item in selectedItems }.toMutableList()
    private val popupWindow: PopupWindow

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_multi_select, null)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = MultiSelectAdapter(items, checkedItems) { position, isChecked ->
            checkedItems[position] = isChecked
            onItemsSelected?.invoke(getSelectedItems())
        }
        if (matchView.width == 0) {
            matchView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            matchView.measuredWidth
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter

        // 设置最大高度
        if (items.size > 5) {
            // Fixes the list height only when there are more than five rows, so shorter lists wrap
            // their content.
            val layoutParams = recyclerView.layoutParams
            layoutParams.height = maxHeight
            recyclerView.layoutParams = layoutParams
        }

        // The fourth argument makes the popup focusable, and it starts out wrapping its content in
        // both directions.
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            elevation = 10f
            setOnDismissListener {
                onDismiss?.invoke()
            }
        }

        if (items.size > 5) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // Measures with no limits, then caps the result: a measured 900px with a maxHeight of
            // 600px gives 600px.
            popupWindow.height = view.measuredHeight.coerceAtMost(maxHeight)
        }
    }

    fun show() {
        popupWindow.width = matchView.width
        // 设置弹出窗口与 matchView 宽度一致
        popupWindow.showAsDropDown(anchorView)
    }

    /**
     * Keeps item order rather than tap order: [A, B, C] with flags [true, false, true] returns [A,
     * C].
     */
    fun getSelectedItems(): List<String> {
        return items.filterIndexed { index, _ -> checkedItems[index] }
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
