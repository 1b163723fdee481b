/*
 * Groups app-wide values as constants: keys and type strings, timings, paging, template item type
 * ids, sizes and identifier strings, plus two mutable globals. Times are in milliseconds unless a
 * comment gives another unit, as ONE_SECOND_TIME being 1000 shows.
 */
package com.melrelix.common

object Constant {
    /**
     * Mutable and process-wide, unlike the constants below, so every reader sees the last value
     * written.
     */
    var MAIN_ACTIVITY_INIT = false


    const val UPDATE_FREQUENCY = "UpdateFrequency"
    const val FIXED_CHARACTER = "FixedCharacter"

    const val SEARCH_WAIT_TIME = 1000L
    /**
     * Paging starts at index 1 and fetches 20 items per page.
     */
    const val NETWORK_PAGE_SIZE = 20
    const val STARTING_PAGE_INDEX = 1
    const val SHADOW_RADIUS = 22F

    /**
     * This one is an Int of 60000, unlike the Long timings around it.
     */
    const val RESTART_SCAN_TIME = 60 * 1000//重启扫描时间
    const val TEMPLATE_RERESH_TIME = 1000L//模板标签刷新间隔时间
    const val DEFAULT_SCAN_TIME = 30 * 1000L//默认附近扫描
    const val DEFAULT_SCAN_TIME2 = 60 * 1000L//默认附近扫描
    const val DEFAULT_BATCH_TASK_SCAN_TIME = 5 * 1000L//批量  任务  附近扫描
    const val DEFAULT_BATCH_TASK_SCAN_TIME2 = 2 * 1000L//批量  修改更新  附近扫描

    const val DEFAULT_READ_TIME = 60 * 1000L//读取标签  刷新数据的超时时间
    const val DEFAULT_WRITE_TIME = 30 * 1000L

    /**
     * Counted in minutes, not milliseconds.
     */
    const val DEFAULT_BATCH_TASK_PERIOD = 3//分钟  多少分钟更新一次数据
    const val GLOBAL_SCAN_TIME = 60 * 60 * 1000L//一直扫描  节省蓝牙
    const val ONE_SECOND_TIME = 1 * 1000L

    //*************** 传值
    const val KEY_ADD_DATA = "key_ADD_data"
    /**
     * Lookups match each key's string value, not its constant name.
     */
    const val KEY_MODIFY_DATA = "key_modify_data"
    const val KEY_UPDATE_DATA = "key_update_data"
    const val KEY_REFRESH_DATA = "key_refresh_data"//刷新数据
    const val KEY_REFRESH_TASK = "key_refresh_task"//刷新任务
    const val KEY_REFRESH_TAG = "key_refresh_tag"//刷新标签列表

    const val KEY_BIND_DATA = "key_bind_data"
    const val KEY_BIND_TEMPLATE = "key_bind_template"
    const val KEY_BIND_TEMPLATE_D = "KEY_BIND_TEMPLATE_D"
    const val KEY_BIND_TEMPLATE_E = "KEY_BIND_TEMPLATE_E"
    const val KEY_BIND_TEMPLATE_C = "KEY_BIND_TEMPLATE_C"
    const val KEY_BIND_TEMPLATE_B = "KEY_BIND_TEMPLATE_B"
    const val KEY_BIND_TEMPLATE_A = "KEY_BIND_TEMPLATE_A"
    const val KEY_BIND_TEMPLATE_S = "KEY_BIND_TEMPLATE_S"//缺省

    const val KEY_SELECT_TEMPLATE = "KEY_SELECT_TEMPLATE"
    const val KEY_UPDATE_TEMPLATE = "key_update_template"
    const val KEY_SELECT_GATEWAY = "KEY_SELECT_GATEWAY"
    const val KEY_UPDATE_GATEWAY = "key_update_gateway"
    const val KEY_TEMPLATE_TYPE = "key_template_type"
    /**
     * Its value differs from its name and reads key_update_template_id.
     */
    const val KEY_TEMPLATE_DATA_ID = "key_update_template_id"

    const val KEY_WIFI_ENTERPRISE = "key_wifi_enterprise"
    const val KEY_NEXT_TAG_INFO = "key_next_tag_info"
    const val KEY_BIND = "key_bind"
    const val KEY_Finish = "key_finish"
    const val KEY_NEXT_TEMPLATE = "key_next_template"
    const val KEY_NEXT_DATA = "key_next_data"


    const val TYPE_TAG_BIND = "type_tag_bind"
    const val TYPE_UPDATE_DATA = "type_update_data"
    const val TYPE_OPERATION = "type_operation"//操作
    const val TYPE_TAG_UNBIND = "type_tag_unbind"
    const val TYPE_TAG_DETAIL = "type_tag_detail"
    const val TYPE_UPDATE_TEMPLATE = "type_update_template"
    const val TYPE_DATA_LIST = "type_data_list"
    const val TYPE_DATA_MODIFY = "type_data_modify"
    const val TYPE_LIGHT_UP = "type_light_up"
    const val TYPE_TAG_MOVE = "type_tag_move"
    const val CONNECT_MAX = 2

    //Template Item Type
    const val TYPE_TEXT = 0
    /**
     * With TYPE_TEXT at 0, the ids run from 0 to 7, then 9 and 11; 8 and 10 are not assigned here.
     */
    const val TYPE_NUMBER = 1
    const val TYPE_BARCODE_13 = 2
    const val TYPE_BARCODE_128 = 3
    const val TYPE_QRCODE = 4
    const val TYPE_ICON = 5
    const val TYPE_PHOTO = 6
    const val TYPE_ID = 7
    const val TYPE_CODE_UPCA = 11
    const val TYPE_VIDEO = 9

    // popmenu 通用尺寸
    const val POPMENU_COMMON_HEIGHT = 200F
    const val POPMENU_COMMON_MAX = 4

    const val MAX_GOODS = 30
    const val QMUI_SHADOW_RADIUS = 16//阴影尺寸
    const val QMUI_SHADOW_ALPHA = 0.7F
    const val QMUI_SHADOW_ELEVATION = 4


    /**
     * Same string as ecReadCharacteristicId, so the two compare equal wherever they are used.
     */
    const val notifyReadCharacteristicId = "0000FFF1-0000-1000-8000-00805F9B34FB"
    const val ecServerId = "0000FFF0-0000-1000-8000-00805F9B34FB"
    const val ecReadCharacteristicId = "0000FFF1-0000-1000-8000-00805F9B34FB"
    const val ecWriteCharacteristicId = "0000FFF2-0000-1000-8000-00805F9B34FB"
    /**
     * Mutable, so it can be changed at run time, and readers pick up whatever value was last
     * assigned.
     */
    var IPADDRESS: String = "203.0.113.10"

}
