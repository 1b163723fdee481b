/*
 * Property-free class, so construction needs no arguments and stores nothing.
 */
package com.melrelix.esl.common.entity

class RefreshTaskListEvent

/**
 * 刷新任务列表事件
 */
