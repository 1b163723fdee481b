package com.melrelix.common.util

import com.melrelix.common.interfaces.Navigator

/**
 * 通用模块配置
 */
object BaseAppConfig {

    /**
     * 配置路由
     */
    var navigator: Navigator = OldNavigator

}
