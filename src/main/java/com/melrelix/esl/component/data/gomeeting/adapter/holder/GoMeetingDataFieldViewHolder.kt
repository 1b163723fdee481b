/*
 * Builds the RecyclerView rows for editing data fields. create() picks a layout and a matching
 * holder subclass from an integer field type, and the adapter then calls bind with a field name
 * and its DataItemType. The editable text-style holders write the trimmed text back into
 * itemType.value on every edit and post an empty MessageEvent on the default EventBus. The photo
 * holder posts select, browse or delete events that carry the adapter type and the row position.
 * Each editable holder keeps its current TextWatcher in the EditText tag, so the next bind can
 * detach it before loading a new value.
 */
package com.melrelix.esl.component.data.gomeeting.adapter.holder

import android.graphics.Typeface
import android.text.Editable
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
import com.melrelix.esl.component.data.gomeeting.R
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.template.TemplateUtil
import config.ImageUrlConfig
import app.input.NumberInputFilter
import org.greenrobot.eventbus.EventBus
import resources.ImageRes
import resources.StringRes2

sealed class GoMeetingDataFieldViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /**
         * Two separate when blocks choose the layout and the holder from the same type codes, so a
         * new type must be added to both. The inflated layout has to contain every view ID the
         * chosen holder looks up.
         */
        fun create(
            editID: Boolean,
            parent: ViewGroup,
            type: Int,//fieldType,样式
            adapterType: Int
        ): GoMeetingDataFieldViewHolder {
            val view = when (type) {

                // Type 7 depends on editID. When it is true, the generic editable layout is paired
                // with DataFieldTextViewHolder. When it is false, the ID layout is paired with the
                // read-only DataFieldIDViewHolder below.
                7 -> {
                    if (editID) LayoutInflater.from(parent.context)
                        .inflate(R.layout.data_item_data_field_update, parent, false)
                    else LayoutInflater.from(parent.context)
                        .inflate(R.layout.data_item_data_field_id_update, parent, false)
                }
                1 -> {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.data_item_data_field_number_update, parent, false)
                }

                // Type 4 reuses the generic editable layout and is given a
                // DataFieldQrCodeViewHolder.
                4 -> {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.data_item_data_field_update, parent, false)
                }

                5 -> {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.data_item_data_field_icon_update, parent, false)
                }

                6 -> {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.data_item_data_field_photo_update, parent, false)
                }

                2 -> {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.data_item_data_field_barcode_13_update, parent, false)
                }

                3 -> {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.data_item_data_field_barcode_128_update, parent, false)
                }
                // Type 11 gets its own UPC-A layout but is bound by DataFieldBarCode13ViewHolder,
                // so that layout must supply tv_field_name, et_field_value and iv_clear.
                11 -> {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.data_item_data_field_code_upca_update, parent, false)
                }
                else -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.data_item_data_field_update, parent, false)
            }
            // For any type code not listed, both when blocks fall back to the generic layout and
            // DataFieldTextViewHolder.
            return when (type) {
                4 -> DataFieldQrCodeViewHolder(view)
                2 -> DataFieldBarCode13ViewHolder(view)
                5 -> DataFieldIconViewHolder(view)
                // adapterType is passed on only to the photo holder, which puts it into every
                // image event it posts.
                6 -> DataFieldPhotoViewHolder(
                    view,
                    adapterType
                )
                7 -> {
                    if (editID) DataFieldTextViewHolder(view)
                    else DataFieldIDViewHolder(view)
                }
                1 -> DataFieldNumberViewHolder(view)
                3 -> DataFieldBarCode128ViewHolder(view)
                11 -> DataFieldBarCode13ViewHolder(view)
                else -> DataFieldTextViewHolder(view)
            }

        }
    }

    /**
     * Called on each bind of a row, including rebinds of recycled holders. Implementations
     * therefore reset text and replace listeners instead of adding to them.
     */
    abstract fun bind(fieldName: String, itemType: DataItemType)
    /**
     * Shared by every editable holder. It only logs the focus state and the holder's current
     * adapter position, and changes no data.
     */
    val focusChangeListener: View.OnFocusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            Log.e("Edit", "焦点状态：$hasFocus,pos:$position")
        }

    }

    /**
     * Free-text editor used for unknown types and for type 7 when editID is true.
     */
    class DataFieldTextViewHolder(itemView: View) : GoMeetingDataFieldViewHolder(itemView) {
        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        private val etFieldValue = itemView.findViewById<EditText>(R.id.et_field_value)
        private val ivClear = itemView.findViewById<ImageView>(R.id.iv_clear)

        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName

            // The old watcher must be removed before setText. Otherwise it fires on the new text,
            // copies that text into the previous row's captured itemType and posts a MessageEvent.
            if (etFieldValue.tag is TextWatcher) {
                val tag = etFieldValue.tag as TextWatcher
                etFieldValue.removeTextChangedListener(tag)
            }
            etFieldValue.setText(itemType.value)
            etFieldValue.hint = getString(StringRes2.please_input) + fieldName
            // A blank or whitespace-only value hides the clear icon as INVISIBLE, which keeps its
            // space in the layout. The watcher below uses GONE instead.
            if (TextUtils.isEmpty(etFieldValue.text.toString().trim())) {
                //没有输入内容
                ivClear.visibility =View.INVISIBLE
            }else{
                ivClear.visibility =View.VISIBLE
            }
            // The click runs after the watcher is attached, so clearing the field also goes
            // through afterTextChanged. That stores "" in itemType.value and posts a MessageEvent.
            ivClear.setOnClickListener {
                ivClear.visibility =View.INVISIBLE
                etFieldValue.setText("")
            }
            // A new watcher is created on each bind and captures this bind's itemType. This is why
            // the stale one has to be detached on rebind.
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    // The stored value is trimmed while the field keeps what was typed. For
                    // example, " 12 " is shown as typed but stored as "12".
                    itemType.value = etFieldValue.text.toString().trim()
                    if (TextUtils.isEmpty(etFieldValue.text.toString().trim())) {
                        //没有输入内容
                        ivClear.visibility =View.GONE
                    }else{
                        ivClear.visibility =View.VISIBLE
                    }

                    // The event carries no data, so subscribers must read the updated values from
                    // the items themselves.
                    EventBus.getDefault().post(MessageEvent())
                    //保存内容

                }
            }
            // The watcher is attached only after setText, so loading the value during bind neither
            // echoes back into itemType nor posts an event.
            etFieldValue.addTextChangedListener(watcher)
            // Stored as the tag so that the removal step at the start of the next bind can find
            // this watcher.
            etFieldValue.tag = watcher
            etFieldValue.onFocusChangeListener = super.focusChangeListener
        }
    }

    /**
     * Used for type 4. Its edit, clear and save behaviour matches DataFieldTextViewHolder.
     */
    class DataFieldQrCodeViewHolder(itemView: View) : GoMeetingDataFieldViewHolder(itemView) {

        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        private val etFieldValue = itemView.findViewById<EditText>(R.id.et_field_value)

        private val ivClear = itemView.findViewById<ImageView>(R.id.iv_clear)

        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName

            if (etFieldValue.tag is TextWatcher) {
                val tag = etFieldValue.tag as TextWatcher
                etFieldValue.removeTextChangedListener(tag)
            }
            etFieldValue.setText(itemType.value)
            etFieldValue.hint = getString(StringRes2.please_input) + fieldName

            if (TextUtils.isEmpty(etFieldValue.text.toString().trim())) {
                //没有输入内容
                ivClear.visibility =View.INVISIBLE
            }else{
                ivClear.visibility =View.VISIBLE
            }
            ivClear.setOnClickListener {
                ivClear.visibility =View.INVISIBLE
                etFieldValue.setText("")
            }
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                }

                override fun afterTextChanged(editable: Editable) {
                    itemType.value = etFieldValue.text.toString().trim()

                    if (TextUtils.isEmpty(etFieldValue.text.toString().trim())) {
                        //没有输入内容
                        ivClear.visibility =View.GONE
                    }else{
                        ivClear.visibility =View.VISIBLE
                    }
                    EventBus.getDefault().post(MessageEvent())
                }
            }
            etFieldValue.addTextChangedListener(watcher)
            etFieldValue.tag = watcher
            etFieldValue.onFocusChangeListener = super.focusChangeListener
        }

    }

    /**
     * Used for type 1. It behaves like the text holder, with a numeric input filter added.
     */
    class DataFieldNumberViewHolder(itemView: View) : GoMeetingDataFieldViewHolder(itemView) {

        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        private val etFieldValue = itemView.findViewById<EditText>(R.id.et_field_value)
        private val tvFieldTip = itemView.findViewById<TextView>(R.id.tv_field_tip)
        private val context = itemView.context
        private val ivClear = itemView.findViewById<ImageView>(R.id.iv_clear)

        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName

            if (etFieldValue.tag is TextWatcher) {
                val tag = etFieldValue.tag as TextWatcher
                etFieldValue.removeTextChangedListener(tag)
            }
            etFieldValue.setText(itemType.value)
            etFieldValue.hint = getString(StringRes2.please_input) + fieldName

            if (TextUtils.isEmpty(etFieldValue.text.toString().trim())) {
                //没有输入内容
                ivClear.visibility =View.INVISIBLE
            }else{
                ivClear.visibility =View.VISIBLE
            }
            ivClear.setOnClickListener {
                ivClear.visibility =View.INVISIBLE
                etFieldValue.setText("")
            }

            val watcher = object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                }

                override fun afterTextChanged(editable: Editable) {
                    itemType.value = etFieldValue.text.toString().trim()

                    if (TextUtils.isEmpty(etFieldValue.text.toString().trim())) {
                        //没有输入内容
                        ivClear.visibility =View.GONE
                    }else{
                        ivClear.visibility =View.VISIBLE
                    }

                    //保存内容
                    EventBus.getDefault().post(MessageEvent())
                }
            }
            etFieldValue.addTextChangedListener(watcher)
            // Assigning filters replaces the whole array, so any filters declared in the layout,
            // such as a length limit, are dropped. On the first bind the filter is set after
            // setText, so the initial value is loaded unfiltered. On later binds the filter from
            // the previous bind is already in place when setText runs.
            etFieldValue.filters = arrayOf(NumberInputFilter())
            etFieldValue.tag = watcher
            etFieldValue.onFocusChangeListener = super.focusChangeListener
        }
    }

    /**
     * Bound for both type 2 and type 11.
     */
    class DataFieldBarCode13ViewHolder(itemView: View) : GoMeetingDataFieldViewHolder(itemView) {

        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        private val etFieldValue = itemView.findViewById<EditText>(R.id.et_field_value)
        private val tvFieldTip = itemView.findViewById<TextView>(R.id.tv_field_tip)
        private val context = itemView.context
        private val ivClear = itemView.findViewById<ImageView>(R.id.iv_clear)

        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName

            if (etFieldValue.tag is TextWatcher) {
                val tag = etFieldValue.tag as TextWatcher
                etFieldValue.removeTextChangedListener(tag)
            }
            etFieldValue.setText(itemType.value)
            etFieldValue.hint = getString(StringRes2.please_input) + fieldName

            //判断是否为空
            val content: String = etFieldValue.text.toString().trim()
            if (TextUtils.isEmpty(etFieldValue.text.toString().trim())) {
                //没有输入内容
                ivClear.visibility =View.INVISIBLE
            }else{
                ivClear.visibility =View.VISIBLE
            }
            ivClear.setOnClickListener {
                ivClear.visibility =View.INVISIBLE
                etFieldValue.setText("")
            }
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                }

                override fun afterTextChanged(editable: Editable) {
                    val s: String = etFieldValue.text.toString().trim()
                    if (TextUtils.isEmpty(etFieldValue.text.toString().trim())) {
                        //没有输入内容
                        ivClear.visibility =View.GONE
                    }else{
                        ivClear.visibility =View.VISIBLE
                    }
                    // Here the icon visibility is updated before the trimmed value is stored. Both
                    // steps still finish before the MessageEvent is posted.
                    itemType.value = s

                    //保存内容
                    EventBus.getDefault().post(MessageEvent())
                }
            }
            etFieldValue.addTextChangedListener(watcher)
            etFieldValue.tag = watcher
            etFieldValue.onFocusChangeListener = super.focusChangeListener
        }
    }

    /**
     * Read-only row that shows the value as a glyph from an icon font.
     */
    class DataFieldIconViewHolder(itemView: View) : GoMeetingDataFieldViewHolder(itemView) {

        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        private val tvFieldValue = itemView.findViewById<TextView>(R.id.tv_field_icon_value)

        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName
            // Only a field named exactly "id" is made non-focusable. Nothing here sets focusable
            // back to true for other rows.
            if ("id" == fieldName)
                tvFieldValue.isFocusable = false
            // The font is loaded from the app assets again on every bind.
            val typeface = Typeface.createFromAsset(itemView.context.assets, "icofont.ttf")
            tvFieldValue.typeface = typeface
            // The value is used as a key into TemplateUtil.iconFontMap. A key with no entry gives
            // null, which leaves the text empty.
            tvFieldValue.text = TemplateUtil.iconFontMap[itemType.value]
        }

    }

    /**
     * type is the adapterType from create(). It is attached to every image event so the receiver
     * can tell which adapter the row belongs to.
     */
    class DataFieldPhotoViewHolder(
        itemView: View,
        val type: Int
    ) : GoMeetingDataFieldViewHolder(itemView) {

        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        private val ivFieldValue = itemView.findViewById<ImageView>(R.id.iv_field_photo_value)
        private val img_delete = itemView.findViewById<ImageView>(R.id.img_delete)

        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName
            // The converted 60 size is used as both width and height for the Glide override below.
            val size = DensityUtil.dip2px(itemView.context, 60F)
            // url stays "" when the value is empty, so only the placeholder path applies to empty
            // rows.
            var url: String? = ""
            if (!TextUtils.isEmpty(itemType.value)) {
                // Values that already start with the HTTP prefix are used as they are. Any other
                // value is treated as a relative path: for example, "img/a.png" becomes baseUrl()
                // plus "img/a.png".
                url = if (itemType.value!!.startsWith(ImageUrlConfig.httpPrefix())) {
                    itemType.value
                } else {
                    ImageUrlConfig.baseUrl() + itemType.value
                }
            }
            Glide.with(itemView.context)
                .load(url)
                .centerCrop()
                .placeholder(ImageRes.image_place)
                .override(size, size)
                .into(ivFieldValue)

            // The delete button is shown only when a value is present.
            if (TextUtils.isEmpty(itemType.value))
                img_delete.visibility = View.GONE
            else
                img_delete.visibility = View.VISIBLE
            // The empty check reads itemType.value at click time, but the browse URL is the one
            // computed during bind. The position is also read when the click happens.
            ivFieldValue.setOnClickListener {
                // An empty row asks for an image to be picked. A filled row posts the full URL so
                // the image can be viewed.
                if (TextUtils.isEmpty(itemType.value)) {
                    //空的才去选择图片
                    //选择图片
                    EventBus.getDefault().post(SelectImageEvent(type, position))
                } else {
                    EventBus.getDefault().post(BrowImageEvent(url!!, type, position))
                }

            }
            // The holder does not clear the value itself. Whoever receives the event has to update
            // the item and rebind the row.
            img_delete.setOnClickListener {
                EventBus.getDefault().post(DeleteImageEvent(type, position))
            }

        }

    }

    /**
     * Used for type 3. Its edit, clear and save behaviour matches DataFieldTextViewHolder.
     */
    class DataFieldBarCode128ViewHolder(itemView: View) : GoMeetingDataFieldViewHolder(itemView) {
        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        private val etFieldValue = itemView.findViewById<EditText>(R.id.et_field_value)

        private val ivClear = itemView.findViewById<ImageView>(R.id.iv_clear)

        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName

            if (etFieldValue.tag is TextWatcher) {
                val tag = etFieldValue.tag as TextWatcher
                etFieldValue.removeTextChangedListener(tag)
            }
            etFieldValue.setText(itemType.value)
            etFieldValue.hint = getString(StringRes2.please_input) + fieldName
            if (TextUtils.isEmpty(etFieldValue.text.toString().trim())) {
                //没有输入内容
                ivClear.visibility =View.INVISIBLE
            }else{
                ivClear.visibility =View.VISIBLE
            }

            ivClear.setOnClickListener {
                ivClear.visibility =View.INVISIBLE
                etFieldValue.setText("")
            }

            val watcher = object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    itemType.value = etFieldValue.text.toString().trim()
                    if (TextUtils.isEmpty(etFieldValue.text.toString().trim())) {
                        //没有输入内容
                        ivClear.visibility =View.GONE
                    }else{
                        ivClear.visibility =View.VISIBLE
                    }
                    EventBus.getDefault().post(MessageEvent())
                    //保存内容

                }
            }
            etFieldValue.addTextChangedListener(watcher)
            etFieldValue.tag = watcher
            etFieldValue.onFocusChangeListener = super.focusChangeListener
        }
    }

    /**
     * Used for type 7 when editID is false. It shows the value as plain text with no watcher, so
     * the value cannot be changed from this row.
     */
    class DataFieldIDViewHolder(itemView: View) : GoMeetingDataFieldViewHolder(itemView) {

        private val tvFieldName = itemView.findViewById<TextView>(R.id.tv_field_name)
        private val tvFieldValue = itemView.findViewById<TextView>(R.id.tv_field_value)

        override fun bind(fieldName: String, itemType: DataItemType) {
            tvFieldName.text = fieldName
            tvFieldValue.text = itemType.value
        }

    }

}
