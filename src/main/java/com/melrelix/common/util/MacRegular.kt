/*
 * Accepts a MAC only if, once colons are removed, exactly twelve hexadecimal digits remain; other
 * separators make it fail.
 */
package com.melrelix.common.util

import android.text.TextUtils

object MacRegular {
  
  fun validMac(mac: String): Boolean {
      if (TextUtils.isEmpty(mac)) return false
      val macStr = mac.replace(":".toRegex(), "").uppercase()
      // 去掉冒号后须为 12 位十六进制
      return MTRegular.isValid("^[0-9a-fA-F]{12}$", macStr)
  }
}
