/*
 * Shows one device row of a batch task: the holder looks up its views once, and bind fills them
 * from a TaskDetailItemData each time the row is reused. The checkbox image follows the item's own
 * isSelect flag, and the row click is passed through ClickProxy to the caller's action.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.getDrawable
import com.melrelix.esl.component.tag.gomeeting.R
import com.melrelix.esl.network.response.TaskDetailItemData

import resources.ImageRes

class BatchTaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvMac: TextView = itemView.findViewById(R.id.tv_mac)
    private val tv_number: TextView = itemView.findViewById(R.id.tv_number)
    private val tvTaskStatus: TextView = itemView.findViewById(R.id.tv_taskStatus)
    private val imgSelect: ImageView = itemView.findViewById(R.id.img_select)

    companion object {
        fun create(parent: ViewGroup): BatchTaskViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself; passing the
            // parent still lets the layout's params resolve against it.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tag_item_door_batch_task_detail, parent, false)
            return BatchTaskViewHolder(view)
        }
    }

    fun bind(
        data: TaskDetailItemData,
        selected: Boolean,
        itemClickAction: (View) -> Unit
    ) {
        tvMac.text = data.mac.uppercase()
        // A null number becomes an empty string, so a recycled row never keeps the previous item's
        // text.
        tv_number.text = data.number ?: ""
        itemView.setOnClickListener(ClickProxy { itemClickAction.invoke(it) })
        // Both branches set the background, so a reused row always replaces the previous checkbox
        // image.
        if (data.isSelect){
            imgSelect.background = getDrawable(ImageRes.cb_on)
        } else {
            imgSelect.background = getDrawable(ImageRes.cb_n)
        }
    }
}
