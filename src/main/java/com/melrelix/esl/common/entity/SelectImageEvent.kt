package com.melrelix.esl.common.entity

/**
 * 选择图片事件
 * @param position 当前选中的具体项
 */
class SelectImageEvent(val type : Int,val position : Int )
