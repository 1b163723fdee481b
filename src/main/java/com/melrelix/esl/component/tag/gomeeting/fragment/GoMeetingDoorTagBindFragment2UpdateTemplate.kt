package com.melrelix.esl.component.tag.gomeeting.fragment

import com.melrelix.esl.template.TemplateUtil
import com.melrelix.esl.template.TemplateView

fun GoMeetingDoorTagBindFragment2.updateTemplateViewPreview(teTemplate:TemplateView, demaData:String,
                                                            templateId:String,goodsShowList:HashMap<String, Pair<String, String>>){
  // Passes -1 and false as fixed extra arguments to showTemplateData for every preview.
  TemplateUtil.showTemplateData(teTemplate,demaData,templateId,goodsShowList,-1,false)
}
