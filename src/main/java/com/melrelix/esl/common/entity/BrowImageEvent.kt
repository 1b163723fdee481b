package com.melrelix.esl.common.entity

/**
 * 浏览图片事件
 * @param path 图片本地路径或网络链接地址
 * @param position 当前选中的具体项
 */
class BrowImageEvent(val path: String, val type: Int, val position: Int)
