/*
 * Request codes 1000 to 1007 for results passed back between screens, one per flow such as
 * binding, template or gateway selection, and adding or editing data.
 */
package com.melrelix.esl.common.util

object RequestCode {

    const val REQUEST_CODE_BIND = 1000

    const val REQUEST_CODE_SELECT_TEMPLATE = 1001  //选择模板请求码
    const val REQUEST_CODE_MODIFY_DATA = 1002   //修改数据的请求码
    const val REQUEST_CODE_FINISH = 1003

    const val REQUEST_CODE_SELECT_GATEWAY = 1004   //从模板跳转到网关绑定界面的请求码

    const val REQUEST_CODE_ADD_DATA = 1005   //添加一行数据的请求码
    const val REQUEST_CODE_ADD_EXCEL_DATA = 1006   //从excel添加数据进来的请求码

    const val REQUEST_CODE_SELECT_LCD_TEMPLATE = 1007

}
