/*
 * Groups a side string and BindScreenInfo with two nullable mutable slots, demoData and retryJob,
 * plus five callbacks; copy() reuses the same callback and Job references rather than duplicating
 * them.
 */
package com.melrelix.esl.common.entity

import com.melrelix.esl.network.entity.BindScreenInfo
import com.melrelix.esl.template.bean.TemplateDetailBean

import kotlinx.coroutines.Job

data class ScreenContext(
    val side: String,
    val screenInfo: BindScreenInfo,
    var demoData: String?,
    var retryJob: Job?,

    val updateTemplate: (TemplateDetailBean) -> Unit,
    val updateView: (TemplateDetailBean, String) -> Unit,
    val resetTemplateView: () -> Unit,
    val updateDemoData: (String) -> Unit,
    val updateRetryJob: (Job) -> Unit
)
