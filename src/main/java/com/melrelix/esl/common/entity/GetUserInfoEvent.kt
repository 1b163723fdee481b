/*
 * Stateless class; being non-data, its instances compare by identity only.
 */
package com.melrelix.esl.common.entity

class GetUserInfoEvent

/**
 * 获取用户信息事件
 */
