/*
 * Contract for scan lifecycle: start with a view model and fragment, then pause, restart or exit.
 */
package com.melrelix.esl.common.interface11

import com.melrelix.common.base.BaseFragment
import com.melrelix.esl.common.vm.GlobalScanViewModel

interface GlobalScanInterface {
    fun startScan(model: GlobalScanViewModel, baseTagFragment: BaseFragment)
    fun pauseScan()
    fun restartScan()
    fun exitScan()
}
