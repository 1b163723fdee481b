/*
 * Data class pairing a side string with a TemplateDetailBean; both are reassignable.
 */
package com.melrelix.esl.common.entity

import com.melrelix.esl.template.bean.TemplateDetailBean

data class TemplateSelectEntity(
    var side: String,
    var templateDetailBean: TemplateDetailBean
)
