/*
 * Carries nothing beyond its class; equality falls back to reference identity.
 */
package com.melrelix.esl.common.entity

class RefreshTagListEvent

/**
 * 刷新标签列表事件
 */
