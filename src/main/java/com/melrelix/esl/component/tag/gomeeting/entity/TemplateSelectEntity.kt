/*
 * Pairs a side label with a template detail bean, both of them reassignable.
 */
package com.melrelix.esl.component.tag.gomeeting.entity

import com.melrelix.esl.template.bean.TemplateDetailBean

data class TemplateSelectEntity(
    var side: String,
    var templateDetailBean: TemplateDetailBean
)
