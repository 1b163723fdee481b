/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.melrelix.common.util

object LCDUtil_KT
