/*
 * Applies a tag-bind query result to the single-goods fragment. It stores the field and template
 * lists and takes the goods of the first bind. It merges the dynamic fields into those goods and
 * makes sure an image entry exists. It then updates screen info for up to two sides and applies
 * template content. With a null or empty bindList, only the two lists are stored.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.text.TextUtils

import com.melrelix.esl.common.util.TempUtil
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.network.response.FieldItem
import com.melrelix.esl.network.response.QueryTagBind

class GoMeetingDoorTagBindFragment2QueryHandler(

  private val fragment: GoMeetingDoorTagBindFragment2,

  ) : (List<QueryTagBind>?, List<FieldItem>?, List<DataItemType>?) -> Unit{

  override fun invoke(
    bindList: List<QueryTagBind>?,
    dynamicFieldDataList: List<FieldItem>?,
    templateNameArray: List<DataItemType>?
  ) {
    // Unchecked casts: templateNameArray must really be an ArrayList or null, otherwise this cast
    // throws.
    fragment.dynamicFieldDataList = dynamicFieldDataList as MutableList<FieldItem>?
    fragment.templateNameArray = templateNameArray as ArrayList<DataItemType>?

    if (!bindList.isNullOrEmpty()) {
      fragment.setHasGoodsView(bindList[0].goods != null)
      fragment.dataItemData = bindList[0].goods

      if (fragment.dataItemData != null) {
        fragment.dataItemData = TempUtil.mergeFieldsIntoGoods2(
          fragment.dataItemData!!,
          fragment.dynamicFieldDataList ?: ArrayList()
        )
      }

      var hasImageField = false
      val dataArray = fragment.dataItemData?.dataArray
      if (dataArray != null) {
        for (item in dataArray) {
          if (TempUtil.isImage(item.key)) {
            hasImageField = true
          }
        }
      }


      // When no key counts as an image, an "image" entry with an empty value is appended, but only
      // if dataArray itself is non-null.
      if (!hasImageField) {
        fragment.dataItemData?.dataArray?.add(DataItemType("image", ""))
      }
      // Passes the goods taken straight from the first bind, not the merged dataItemData.
      bindList[0].goods?.let { fragment.updateDataId(it) }
      fragment.updateScreenInfo(fragment.screenInfoA, bindList[0])
      // Only a list of exactly two binds fills screen B; any further binds are ignored.
      if (bindList.size == 2) {
        fragment.updateScreenInfo(fragment.screenInfoB, bindList[1])
      }

      fragment.setTemplateContent()

      // Calls doubleDifferent only for double-sided tags whose two template IDs are both set and
      // differ, checked after setTemplateContent has run.
      if (fragment.isDoubleSides) {
        if (!TextUtils.isEmpty(fragment.templateIdA) && !TextUtils.isEmpty(fragment.templateIdB)) {
          if (!fragment.templateIdA.equals(fragment.templateIdB)) {
            fragment.doubleDifferent()
          }
        }
      }
    }
  }
}
