/*
 * Looks up the tag's record by lowercased MAC through the view model. A non-empty activekey is
 * registered with the BLE manager and permissionTips(0) is called. Each value the returned flow
 * emits is toasted by its msg.
 */
package com.melrelix.esl.component.data.gomeeting.fragment

import android.text.TextUtils
import com.melrelix.common.util.MacFormatUtils
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.eLog

/**
 * 加载标签信息
 *
 */
 suspend fun DoorDataUpdateFragment.loadTagInfo() {
                // Throws if macAddress is null.
                val macNow = MacFormatUtils.macAddressToMac(this@loadTagInfo.macAddress!!)
                val mac = macNow.lowercase()
                viewModel.findByMac(mac) {
                    dismissLoadingDialog()
                    val key = it.activekey
                    if (!TextUtils.isEmpty(key)) {
                        eLog("key11111=$key")
                        tagBleManager.setKey(MacFormatUtils.macToMacAddress(mac.lowercase()), key)
                        permissionTips(0)
                    }
                }.collect {
                    dismissLoadingDialog()
                    ToastUtil.showToast(it.msg)
                }
            }
