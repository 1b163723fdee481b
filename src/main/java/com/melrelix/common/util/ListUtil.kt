/*
 * True when the list is null or has no elements.
 */
package com.melrelix.common.util

object ListUtil {
    fun <T> isEmpty(list: List<T>?): Boolean = list == null || list.isEmpty()
}
