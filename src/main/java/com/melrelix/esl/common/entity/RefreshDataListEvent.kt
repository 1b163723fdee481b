/*
 * Holds no data, so a fresh instance can be created per use.
 */
package com.melrelix.esl.common.entity

class RefreshDataListEvent

/**
 * 刷新数据列表
 */
