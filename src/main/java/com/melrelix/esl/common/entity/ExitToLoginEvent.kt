/*
 * Field-free, non-data class, so two instances are never equal.
 */
package com.melrelix.esl.common.entity

class ExitToLoginEvent

/**
 * 跳转到登录界面事件
 */
