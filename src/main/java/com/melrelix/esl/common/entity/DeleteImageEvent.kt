package com.melrelix.esl.common.entity

/**
 * 删除图片事件
 * @param position 当前选中的具体项
 */
class DeleteImageEvent(val type: Int, val position: Int)
