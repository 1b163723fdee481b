/*
 * Declares a field-free class; instances carry nothing beyond their type.
 */
package com.melrelix.esl.common.entity

class ClosePageEvent

/**
 * 关闭页面事件
 */
