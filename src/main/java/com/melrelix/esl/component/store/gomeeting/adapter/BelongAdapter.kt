/*
 * Binds each BelongItemData to one swipe-menu row. It builds the row's image URL, fills in the
 * title and address, and colours the text and the toggle button by the item's active flag. Every
 * click closes the row's swipe menu with quickClose, then passes the view, the bind-time position
 * and the item to one of three optional listeners; a null listener leaves only the close.
 */
package com.melrelix.esl.component.store.gomeeting.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.GlideUtil
import com.melrelix.common.util.Loggg
import com.melrelix.common.views.swipemenu.SwipeMenuLayout
import com.melrelix.esl.common.tag.R
import com.melrelix.esl.component.store.gomeeting.databinding.ItemBelongListBinding
import com.melrelix.esl.network.response.BelongItemData
import config.ImageUrlConfig
import resources.StringRes2

class BelongAdapter : BaseQuickAdapter<BelongItemData, BelongAdapter.VH>() {

    /**
     * Set by the owner: the row body (itemStore) reports through listenerRoot, tvCloseOrOpen
     * through listenerClose, and tvDelete through listenerEdit.
     */
    var listenerEdit:com.melrelix.common.interfaces.OnItemClickListener<BelongItemData>?=null
    var listenerClose:com.melrelix.common.interfaces.OnItemClickListener<BelongItemData>?=null
    var listenerRoot:com.melrelix.common.interfaces.OnItemClickListener<BelongItemData>?=null

    override fun onBindViewHolder(holder: VH, position: Int, data: BelongItemData?) {
        val viewBinding=holder.viewBinding
        // The item layout's root must be a SwipeMenuLayout or this cast throws; every click
        // handler uses it to close the menu first.
        val root=holder.itemView as SwipeMenuLayout
        var imgUrl: String? = null

        // data must be non-null here. A null or empty imageFullPath hands null to the loader; for
        // example "a/b.jpg" becomes imageBaseUrl() + "a/b.jpg".
        if (!TextUtils.isEmpty(data!!.imageFullPath)){
            val str=data.imageFullPath
            // Relative paths are resolved against the image base URL
            if (str!!.startsWith(ImageUrlConfig.fullPathPrefix())){
                imgUrl=data.imageFullPath
            }else{
                imgUrl=ImageUrlConfig.imageBaseUrl()+data.imageFullPath
            }
        }else{
            imgUrl=null
        }
        GlideUtil.loadHomeUrl(context,imgUrl,viewBinding.ivItemBelongPicture)
        viewBinding.tvItemBelongTitle.text=data.name?:""
        viewBinding.tvItemBelongAddress.text=data.address?:""
        viewBinding.itemStore.setOnClickListener(ClickProxy { it->
            root.quickClose()
            listenerRoot?.onItemClick(it,position,data)
        })

        // Only active == 1 gets the normal text colour; every other value, 0 included, is drawn in
        // the hint colour.
        if (data.active==1){
            viewBinding.tvItemBelongTitle.setTextColor(context.resources.getColor(R.color.text))
            viewBinding.tvItemBelongAddress.setTextColor(context.resources.getColor(R.color.text))
        }else{
            viewBinding.tvItemBelongTitle.setTextColor(context.resources.getColor(R.color.hint))
            viewBinding.tvItemBelongAddress.setTextColor(context.resources.getColor(R.color.hint))
        }

        // Only active == 0 gets close_open with belong_open; any other value gets close with
        // belong_close, so active = 2 shows hint-coloured text with the close button.
        if (data.active==0){
            viewBinding.tvCloseOrOpen.text=context.resources.getString(StringRes2.close_open)
            viewBinding.tvCloseOrOpen.background=context.resources.getDrawable(com.melrelix.esl.component.store.gomeeting.R.drawable.belong_open)
        }else{
            viewBinding.tvCloseOrOpen.text=context.resources.getString(StringRes2.close)
            viewBinding.tvCloseOrOpen.background=context.resources.getDrawable(com.melrelix.esl.component.store.gomeeting.R.drawable.belong_close)
        }

        viewBinding.tvCloseOrOpen.setOnClickListener {
            root.quickClose()
            listenerClose?.onItemClick(it,position,data)
            Loggg.e("tvTop")
        }
        viewBinding.tvDelete.setOnClickListener {
            root.quickClose()
            listenerEdit?.onItemClick(it,position,data)
            Loggg.e("tvDelete")
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    /**
     * By default the binding is inflated without attaching, because RecyclerView attaches the item
     * view itself; onCreateViewHolder relies on this default.
     */
    class VH(parent:ViewGroup, val viewBinding: ItemBelongListBinding=
        ItemBelongListBinding.inflate(LayoutInflater.from(parent.context),parent,false)):RecyclerView.ViewHolder(viewBinding.root)
}
