/*
 * Applies a tag-bind query result to the double-sided fragment. It stores the field and template
 * lists and hands each bind to initData together with its side. It then applies template content
 * and calls tipsA. Nothing beyond storing the lists happens for a null or empty bindList.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.text.TextUtils

import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.FieldItem
import com.melrelix.esl.network.response.QueryTagBind

class GoMeetingDoorTagBindFragment2_double_newQueryHandler(

  private val fragment: GoMeetingDoorTagBindFragment2_double_new,

  ) : (List<QueryTagBind>?, List<FieldItem>?, List<DataItemType>?) -> Unit{
  override fun invoke(
    bindList: List<QueryTagBind>?,
    dynamicFieldDataList: List<FieldItem>?,
    templateNameArray: List<DataItemType>?
  ) {
    fragment.dynamicFieldDataList = dynamicFieldDataList as MutableList<FieldItem>?
    fragment.templateNameArray = templateNameArray as ArrayList<DataItemType>?

    if (!bindList.isNullOrEmpty()) {

      //根据side把数据渲染到界面上
      bindList.forEach { bind ->
        val side = bind.goodsLabel?.side?:""
        // A missing goodsLabel or side arrives here as an empty string, so every bind reaches
        // initData.
        fragment.initData(side, bind)
      }

      fragment.setTemplateContent()

      fragment.tipsA()

      // Unlike the single-goods handler, this check does not look at isDoubleSides.
      if (!TextUtils.isEmpty(fragment.templateIdA) && !TextUtils.isEmpty(fragment.templateIdB)) {
        if (!fragment.templateIdA.equals(fragment.templateIdB)) {
          fragment.doubleDifferent()
        }
      }
    }
  }
}
