/*
 * Builds compile-time path strings of the form "/<group>/<page>" for the CloudTag screens, sorted
 * into nested objects by area. Each path takes its first segment from the matching GroupCloudTag
 * constant, so renaming a group changes every path under it. A string template over const vals is
 * itself a constant expression, so these values can be used wherever Kotlin requires a
 * compile-time constant, such as annotation arguments.
 */
package com.melrelix.esl.common

object PathCloudTag {

    object App {
        const val MAIN = "/${GroupCloudTag.APP}/main"
    }

    object User {
        /**
         * Page segments under User are lowerCamel, while those under Tag, Lcd and Data are mostly
         * UpperCamel. The segments are case-sensitive text, so copy them exactly.
         */
        const val SETTING = "/${GroupCloudTag.USER}/setting"
        const val VERSION = "/${GroupCloudTag.USER}/version"
        const val FUNCTION_SETTING = "/${GroupCloudTag.USER}/functionSetting"
        const val INFO = "/${GroupCloudTag.USER}/info"
        const val LANGUAGE_LIST = "/${GroupCloudTag.USER}/languageList"
    }

    object Tag {
        const val LIST = "/${GroupCloudTag.TAG}/List"
        const val TAG_DETAIL = "/${GroupCloudTag.TAG}/TagDetail"
        /**
         * The constant is named TAG_BIND, but its page segment is TagBindNew, giving
         * /CloudTag_tag/TagBindNew.
         */
        const val TAG_BIND = "/${GroupCloudTag.TAG}/TagBindNew"
        const val TAG_UNBIND = "/${GroupCloudTag.TAG}/TagUnbind"
        const val TRANSFER_DATA = "/${GroupCloudTag.TAG}/TransferData"
        const val TEMPLATE_LIST_SHOW_NEW = "/${GroupCloudTag.TAG}/TemplateListShowNew"
        const val BELONG_GATEWAY_LIST = "/${GroupCloudTag.TAG}/BelongGatewayList"
        const val BELONG_TAG_LIST = "/${GroupCloudTag.TAG}/BelongTagList"

        const val COLLECT_DEVICE_LIST = "/${GroupCloudTag.TAG}/CollectDeviceList"
        const val SCAN_TAG_DEVICE_LIST = "/${GroupCloudTag.TAG}/ScanTagDeviceList"
        const val NFC_SLICE = "/${GroupCloudTag.TAG}/NFCSlice"
        const val NFC_CONNECT = "/${GroupCloudTag.TAG}/NFCConnect"
        /**
         * Tag.ADD_DEVICE and Lcd.ADD_DEVICE share the segment AddDevice but differ by group:
         * /CloudTag_tag/AddDevice versus /CloudTag_lcd/AddDevice.
         */
        const val ADD_DEVICE = "/${GroupCloudTag.TAG}/AddDevice"
        const val UNBIND_TAG_LIST = "/${GroupCloudTag.TAG}/UnBindTagList"
    }

    object Store {
        const val HOME = "/${GroupCloudTag.STORE}/home"
        const val OVERVIEW = "/${GroupCloudTag.STORE}/overview"
    }

    object Lcd {
        const val TEMPLATE_LIST = "/${GroupCloudTag.LCD}/TemplateList"
        const val LIST = "/${GroupCloudTag.LCD}/List"
        const val BIND = "/${GroupCloudTag.LCD}/Bind"
        const val UNBIND = "/${GroupCloudTag.LCD}/UnBind"
        const val ADD_DEVICE = "/${GroupCloudTag.LCD}/AddDevice"
        const val ENTERPRISE_WIFI = "/${GroupCloudTag.LCD}/EnterpriseWifi"
        /**
         * This segment is lowercase, unlike the others in Lcd.
         */
        const val SETTING = "/${GroupCloudTag.LCD}/setting"
    }

    object Data {
        const val LIST = "/${GroupCloudTag.DATA}/List"
        const val MODIFY = "/${GroupCloudTag.DATA}/Modify"
        /**
         * Named MODIF_RECORD, but its segment reads ModifyRecord.
         */
        const val MODIF_RECORD = "/${GroupCloudTag.DATA}/ModifyRecord"
        const val RECORD_DETAIL = "/${GroupCloudTag.DATA}/RecordDetail"
        const val SINGLE_DATA_MODIFY = "/${GroupCloudTag.DATA}/SingleDataModify"
    }

    object Login {
        /**
         * Group and page both end in login, giving /CloudTag_login/login.
         */
        const val LOGIN = "/${GroupCloudTag.LOGIN}/login"
    }

}
