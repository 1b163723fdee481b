/*
 * Callable object returning MTTagBleManager.getInstance() each time it is invoked.
 */
package com.melrelix.esl.component.data.gomeeting.fragment

import com.valnora.esl.tagble_v3.manager.MTTagBleManager

object TagBleManagerProvider : () -> MTTagBleManager {

    override fun invoke(): MTTagBleManager {
        return MTTagBleManager.getInstance()
    }
}
