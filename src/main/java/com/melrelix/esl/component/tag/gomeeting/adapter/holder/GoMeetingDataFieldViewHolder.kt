/*
 * Supplies the RecyclerView view holders that show and edit one data field each, choosing the
 * layout and holder class from an integer field type code. The adapter calls create once per view
 * type and then bind for each row, handing over the field name and the DataItemType whose value is
 * both read and written back. Editable holders write the trimmed text into itemType.value on every
 * change and post a MessageEvent on the default EventBus. The photo holder never changes the value
 * itself; it posts select, browse or delete events tagged with its adapter type and row position.
 * Every editable bind must remove the watcher stored in the EditText tag before setting new text.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter.holder

import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melrelix.common.util.DensityUtil
import com.melrelix.common.util.getString
import com.melrelix.esl.common.entity.BrowImageEvent
import com.melrelix.esl.common.entity.DeleteImageEvent
import com.melrelix.esl.common.entity.MessageEvent
import com.melrelix.esl.common.entity.SelectImageEvent
import com.melrelix.esl.component.tag.gomeeting.R
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.template.TemplateUtil
import config.ImageUrlConfig
import filter.NumberInputFilter
import org.greenrobot.eventbus.EventBus
import resources.ImageRes
import resources.StringRes2

/**
 * The constructor is private, so only the holder classes nested in this file can extend it, and
 * create is the single place that decides which subclass a row gets.
 */
abstract class GoMeetingDataFieldViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 绑定数据
     */
    abstract fun bind(fieldName: String, itemType: DataItemType)

    companion object {
        // Maps type codes to layouts: 1 number, 2 barcode 13, 3 barcode 128, 4 QR code, 5 icon, 6
        // photo, 7 ID, 11 UPC-A, and anything else falls back to plain text. For example, type 7
        // with editID false inflates tag_item_data_field_id_update and returns a read-only
        // DataFieldIDViewHolder, while editID true gives an editable text holder. adapterType is
        // only passed to the photo holder, which echoes it in its events.
        fun create(
            editID: Boolean,
            parent: ViewGroup,
            type: Int,
            adapterType: Int
        ): GoMeetingDataFieldViewHolder {
            return when (type) {
                1 -> {
                    // attachToRoot is false because RecyclerView adds the item view to the parent
                    // itself.
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tag_item_data_field_number_update, parent, false)
                    DataFieldNumberViewHolder(view)
                }

                6 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tag_item_data_field_photo_update, parent, false)
                    DataFieldPhotoViewHolder(view, adapterType)
                }

                7 -> {
                    if (editID) {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.tag_item_data_field_update, parent, false)
                        DataFieldTextViewHolder(view)
                    } else {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.tag_item_data_field_id_update, parent, false)
                        DataFieldIDViewHolder(view)
                    }
                }

                5 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tag_item_data_field_icon_update, parent, false)
                    DataFieldIconViewHolder(view)
                }

                4 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tag_item_data_field_update, parent, false)
                    DataFieldQrCodeViewHolder(view)
                }

                2 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tag_item_data_field_barcode_13_update, parent, false)
                    DataFieldBarCode13ViewHolder(view)
                }

                3 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tag_item_data_field_barcode_128_update, parent, false)
                    DataFieldBarCode128ViewHolder(view)
                }

                // Type 11 reuses the barcode 13 holder class with its own layout, so both share
                // the same binding and write-back behaviour.
                11 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tag_item_data_field_code_upca, parent, false)
                    DataFieldBarCode13ViewHolder(view)
                }

                else -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tag_item_data_field_update, parent, false)
                    DataFieldTextViewHolder(view)
                }
            }
        }
    }


    /**
     * 文本
     */
    class DataFieldTextViewHolder(itemView: View) : GoMeetingDataFieldViewHolder(itemView) {
        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        val etFieldValue = itemView.findViewById<EditText>(R.id.et_field_value)
        val ivClear = itemView.findViewById<ImageView>(R.id.iv_clear)
        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName
            // Holders are recycled, so the watcher from the previous bind is still attached here.
            // Without removing it, the setText below would fire that watcher and write this row's
            // text into the previous row's DataItemType and post a MessageEvent.
            if (etFieldValue.tag is TextWatcher) {
                etFieldValue.removeTextChangedListener(etFieldValue.tag as TextWatcher)
            }
            etFieldValue.setText(itemType.value)
            etFieldValue.hint = getString(StringRes2.please_input) + fieldName
            // On bind an empty field hides the clear icon with INVISIBLE, keeping its space, while
            // the watcher below uses GONE, so the layout can shift once the user empties the
            // field.
            if (!TextUtils.isEmpty(etFieldValue.text.toString().trim())){
                ivClear.visibility=View.VISIBLE
            }else{
                ivClear.visibility=View.INVISIBLE
            }
            // Setting the empty string fires the watcher attached further down, which stores "" in
            // itemType.value and posts a MessageEvent, so clearing updates the model the same way
            // typing does.
            ivClear.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ivClear.visibility=View.INVISIBLE
                    etFieldValue.setText("")

                }

            })
            val textWatch = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // The model gets the trimmed text, so typing " 12 " stores "12" while the field
                // still shows the spaces.
                override fun afterTextChanged(editable: Editable?) {
                    itemType.value = etFieldValue.text.toString().trim()
                    if (!TextUtils.isEmpty(etFieldValue.text.toString().trim())){
                        ivClear.visibility=View.VISIBLE
                    }else{
                        ivClear.visibility=View.GONE
                    }
                    EventBus.getDefault().post(MessageEvent())
                }
            }
            etFieldValue.addTextChangedListener(textWatch)
            // The tag keeps this watcher so the next bind of this holder can find and remove it.
            etFieldValue.tag = textWatch
            // All editable fields in this holder share the single focus listener defined at the
            // end of the outer class.
            etFieldValue.onFocusChangeListener=focusChangeListener
        }
    }

    /**
     * 图片
     */
    class DataFieldPhotoViewHolder(itemView: View, adapterType: Int) : GoMeetingDataFieldViewHolder(itemView) {
        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        private val ivFieldValue = itemView.findViewById<ImageView>(R.id.iv_field_photo_value)
        private val img_delete = itemView.findViewById<ImageView>(R.id.img_delete)
        val type = adapterType
        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName
            // Converts 60dp to pixels so Glide decodes the image at the thumbnail size instead of
            // full size.
            val imageSize = DensityUtil.dip2px(itemView.context, 60F)
            var url = ""
            // An empty value leaves url as the empty string. A value that already starts with the
            // HTTP prefix is used as is; otherwise it is treated as a path and joined to the base
            // URL, e.g. "img/a.png" becomes getBaseUrl() + "img/a.png".
            if (!TextUtils.isEmpty(itemType.value)) {
                url = if (itemType.value!!.startsWith(ImageUrlConfig.getHttpPrefix())) {
                    itemType.value!!
                } else {
                    ImageUrlConfig.getBaseUrl() + itemType.value
                }
            }
            Glide.with(itemView.context)
                .load(url)
                .centerCrop()
                .placeholder(ImageRes.image_place)
                .override(imageSize, imageSize)
                .into(ivFieldValue)
            // The branch is decided when the click happens, not at bind time: with no value it
            // asks for an image to be picked, otherwise it asks to browse the url built during
            // this bind. position is also read at click time, so it reflects the holder's current
            // row.
            ivFieldValue.setOnClickListener { v ->
                if (TextUtils.isEmpty(itemType.value)) {
                    EventBus.getDefault().post(
                        SelectImageEvent(
                            type, position
                        )
                    )
                } else {
                    EventBus.getDefault().post(
                        BrowImageEvent(
                            url,
                            type, position
                        )
                    )
                }
            }
            // Deleting only posts an event with the adapter type and position; the holder leaves
            // itemType.value untouched, so whatever receives the event must change the data and
            // rebind.
            img_delete.setOnClickListener(View.OnClickListener {
                EventBus.getDefault().post(
                    DeleteImageEvent(type, position)
                )
            })
            // The delete button is offered only when a value exists, matching the
            // select-versus-browse choice in the click handler.
            if (TextUtils.isEmpty(itemType.value)) {
                img_delete.visibility = View.GONE
            } else {
                img_delete.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 数字
     */
    class DataFieldNumberViewHolder(itemView: View) : GoMeetingDataFieldViewHolder(itemView) {
        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        private val etFieldValue = itemView.findViewById<EditText>(R.id.et_field_value)
        private val tvFieldTip = itemView.findViewById<TextView>(R.id.tv_field_tip)
        private val context = itemView.context
        private val ivClear = itemView.findViewById<ImageView>(R.id.iv_clear)
        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName
            // Same recycling rule as the text holder: the old watcher must go before setText, or
            // the previous row's DataItemType would receive this row's number.
            if (etFieldValue.tag is TextWatcher) {
                etFieldValue.removeTextChangedListener(etFieldValue.tag as TextWatcher)
            }
            etFieldValue.setText(itemType.value)
            etFieldValue.hint = getString(StringRes2.please_input) + fieldName
            if (!TextUtils.isEmpty(etFieldValue.text.toString().trim())){
                ivClear.visibility=View.VISIBLE
            }else{
                ivClear.visibility=View.INVISIBLE
            }
            // Clearing goes through the watcher attached below, so the stored value becomes "" and
            // a MessageEvent is posted.
            ivClear.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ivClear.visibility=View.INVISIBLE
                    etFieldValue.setText("")

                }

            })
            val textWatch = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Unlike the text holder, the trimmed text is captured first and the clear icon is
                // updated before the value is stored; the stored result is the same.
                override fun afterTextChanged(editable: Editable?) {
                    val text = etFieldValue.text.toString().trim()
                    if (!TextUtils.isEmpty(etFieldValue.text.toString().trim())){
                        ivClear.visibility=View.VISIBLE
                    }else{
                        ivClear.visibility=View.GONE
                    }
                    itemType.value = text
                    EventBus.getDefault().post(MessageEvent())
                }
            }
            etFieldValue.addTextChangedListener(textWatch)
            // Assigning filters replaces any earlier filters on this EditText. Because the filter
            // is installed after setText, the first bind shows the stored value unfiltered, while
            // later binds of the same recycled holder pass the value through NumberInputFilter
            // when it is set.
            etFieldValue.filters = arrayOf<InputFilter>(NumberInputFilter())
            etFieldValue.tag = textWatch
            etFieldValue.onFocusChangeListener=focusChangeListener
        }
    }

    /**
     * ID
     */
    class DataFieldIDViewHolder(itemView: View) : GoMeetingDataFieldViewHolder(itemView) {
        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        private val tvFieldValue = itemView.findViewById<TextView>(R.id.tv_field_value)
        /**
         * Shows the value as plain text with no watcher, so this row can never change
         * itemType.value.
         */
        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName
            tvFieldValue.text = itemType.value
        }
    }

    /**
     * ICON
     */
    class DataFieldIconViewHolder(itemView: View) : GoMeetingDataFieldViewHolder(itemView) {
        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        private val tvFieldValue = itemView.findViewById<TextView>(R.id.tv_field_icon_value)
        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName
            // Only the field literally named "id" is made non-focusable. The flag is never set
            // back to true, so a recycled holder keeps it for later rows.
            if ("id" == fieldName) {
                tvFieldValue.isFocusable = false
            }
            // The icon font is loaded from the app assets on every bind, not cached in the holder.
            val fromAsset = Typeface.createFromAsset(itemView.context.assets, "icofont.ttf")
            tvFieldValue.typeface = fromAsset
            // The stored value is a key into TemplateUtil.iconFontMap, and the looked-up glyph is
            // drawn with the icon typeface set just above.
            tvFieldValue.text = TemplateUtil.iconFontMap[itemType.value]
        }
    }

    /**
     * 二维码
     */
    class DataFieldQrCodeViewHolder(itemView: View) : GoMeetingDataFieldViewHolder(itemView) {
        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        val etFieldValue = itemView.findViewById<EditText>(R.id.et_field_value)
        val ivClear = itemView.findViewById<ImageView>(R.id.iv_clear)
        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName
            // Remove the previous bind's watcher before setText so filling in this row's QR text
            // does not overwrite another row's value.
            if (etFieldValue.tag is TextWatcher) {
                etFieldValue.removeTextChangedListener(etFieldValue.tag as TextWatcher)
            }
            etFieldValue.setText(itemType.value)
            etFieldValue.hint = getString(StringRes2.please_input) + fieldName
            if (!TextUtils.isEmpty(etFieldValue.text.toString().trim())){
                ivClear.visibility=View.VISIBLE
            }else{
                ivClear.visibility=View.INVISIBLE
            }
            // Clearing fires the watcher below, which stores the empty value and posts a
            // MessageEvent.
            ivClear.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ivClear.visibility=View.INVISIBLE
                    etFieldValue.setText("")

                }

            })
            val textWatch = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Stores the trimmed text, toggles the clear icon and notifies listeners on every
                // edit, as the plain text holder does.
                override fun afterTextChanged(editable: Editable?) {
                    itemType.value = etFieldValue.text.toString().trim()
                    if (!TextUtils.isEmpty(etFieldValue.text.toString().trim())){
                        ivClear.visibility=View.VISIBLE
                    }else{
                        ivClear.visibility=View.GONE
                    }
                    EventBus.getDefault().post(MessageEvent())
                }
            }
            etFieldValue.addTextChangedListener(textWatch)
            etFieldValue.tag = textWatch
            etFieldValue.onFocusChangeListener=focusChangeListener
        }
    }

    /**
     * BARCODE 13
     */
    class DataFieldBarCode13ViewHolder(itemView: View) : GoMeetingDataFieldViewHolder(itemView) {
        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        private val etFieldValue = itemView.findViewById<EditText>(R.id.et_field_value)
        private val tvFieldTip = itemView.findViewById<TextView>(R.id.tv_field_tip)
        private val context = itemView.context
        private val ivClear = itemView.findViewById<ImageView>(R.id.iv_clear)
        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName
            // This holder also serves type 11 rows, so both barcode kinds rely on removing the old
            // watcher before the new value is set.
            if (etFieldValue.tag is TextWatcher) {
                etFieldValue.removeTextChangedListener(etFieldValue.tag as TextWatcher)
            }
            etFieldValue.setText(itemType.value)
            etFieldValue.hint = getString(StringRes2.please_input) + fieldName
            val bydata = etFieldValue.text.toString().trim()
            if (!TextUtils.isEmpty(etFieldValue.text.toString().trim())){
                ivClear.visibility=View.VISIBLE
            }else{
                ivClear.visibility=View.INVISIBLE
            }
            // Clearing goes through the watcher, so the emptied field is also written to
            // itemType.value.
            ivClear.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ivClear.visibility=View.INVISIBLE
                    etFieldValue.setText("")

                }

            })
            val textWatch = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // The trimmed text is captured before the icon toggle and stored after it. No
                // length or digit check is applied here, so any text reaches the model.
                override fun afterTextChanged(editable: Editable?) {
                    val text = etFieldValue.text.toString().trim()
                    if (!TextUtils.isEmpty(etFieldValue.text.toString().trim())){
                        ivClear.visibility=View.VISIBLE
                    }else{
                        ivClear.visibility=View.GONE
                    }
                    itemType.value = text
                    EventBus.getDefault().post(MessageEvent())
                }
            }
            etFieldValue.addTextChangedListener(textWatch)
            etFieldValue.tag = textWatch
            etFieldValue.onFocusChangeListener=focusChangeListener
        }
    }

    /**
     * BARCODE 128
     */
    class DataFieldBarCode128ViewHolder(itemView: View) : GoMeetingDataFieldViewHolder(itemView) {
        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        val etFieldValue = itemView.findViewById<EditText>(R.id.et_field_value)
        val ivClear = itemView.findViewById<ImageView>(R.id.iv_clear)
        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName
            // The recycling rule is the same as in the other editable holders: remove the tagged
            // watcher before setText.
            if (etFieldValue.tag is TextWatcher) {
                etFieldValue.removeTextChangedListener(etFieldValue.tag as TextWatcher)
            }
            etFieldValue.setText(itemType.value)
            etFieldValue.hint = getString(StringRes2.please_input) + fieldName
            if (!TextUtils.isEmpty(etFieldValue.text.toString().trim())){
                ivClear.visibility=View.VISIBLE
            }else{
                ivClear.visibility=View.INVISIBLE
            }
            // Clearing reaches the model through the watcher, like typing.
            ivClear.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ivClear.visibility=View.INVISIBLE
                    etFieldValue.setText("")

                }

            })
            val textWatch = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Writes the trimmed text back and posts a MessageEvent, so listeners see each
                // change of the barcode 128 value.
                override fun afterTextChanged(editable: Editable?) {
                    itemType.value = etFieldValue.text.toString().trim()
                    if (!TextUtils.isEmpty(etFieldValue.text.toString().trim())){
                        ivClear.visibility=View.VISIBLE
                    }else{
                        ivClear.visibility=View.GONE
                    }
                    EventBus.getDefault().post(MessageEvent())
                }
            }
            etFieldValue.addTextChangedListener(textWatch)
            etFieldValue.tag = textWatch
            etFieldValue.onFocusChangeListener=focusChangeListener
        }
    }
    /**
     * A single listener per holder instance, set up when the outer class is constructed and shared
     * by whichever editable field the subclass binds. It only logs the focus state and the
     * holder's position at focus time and changes no data.
     */
    val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        Log.e("Edit","焦点状态："+hasFocus+",pos:"+position)
    }
}
