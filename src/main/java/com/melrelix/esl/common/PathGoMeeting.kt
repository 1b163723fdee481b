/*
 * Mirrors PathCloudTag for the GoMeeting screens, building each "/<group>/<page>" constant from a
 * GroupGoMeeting name. Several page segments repeat CloudTag ones, such as TagBindNew and
 * ScanTagDeviceList. The group prefix keeps each full path distinct, for example
 * /GoMeeting_tag/TagBindNew versus /CloudTag_tag/TagBindNew.
 */
package com.melrelix.esl.common

object PathGoMeeting {

    object App {
        const val MAIN = "/${GroupGoMeeting.APP}/main"
    }

    object User {
        const val SETTING = "/${GroupGoMeeting.USER}/setting"
        const val VERSION = "/${GroupGoMeeting.USER}/version"
        const val FUNCTION_SETTING = "/${GroupGoMeeting.USER}/functionSetting"
        const val INFO = "/${GroupGoMeeting.USER}/info"
        const val LANGUAGE_LIST = "/${GroupGoMeeting.USER}/languageList"
        /**
         * WEB appears only here; the User object in PathCloudTag has no matching entry.
         */
        const val WEB = "/${GroupGoMeeting.USER}/web"
    }

    object Tag {
        const val LIST = "/${GroupGoMeeting.TAG}/List"
        const val TAG_BIND = "/${GroupGoMeeting.TAG}/TagBindNew"
        const val NEW_BATCH_TASK = "/${GroupGoMeeting.TAG}/NewBatchTask"
        /**
         * The text of this path begins with that of NEW_BATCH_TASK, but the two are separate
         * constants with different final segments.
         */
        const val NEW_BATCH_TASK_BRUSH = "/${GroupGoMeeting.TAG}/NewBatchTaskBrush"

        const val SCAN_TAG_DEVICE_LIST = "/${GroupGoMeeting.TAG}/ScanTagDeviceList"
    }

    object Data {
        const val LIST = "/${GroupGoMeeting.DATA}/List"
        const val MODIFY = "/${GroupGoMeeting.DATA}/Modify"
        /**
         * DATA_ADD uses the lowerCamel segment dataAdd, while its neighbours are UpperCamel.
         */
        const val DATA_ADD = "/${GroupGoMeeting.DATA}/dataAdd"
        const val ADD_EXCEL_DATA = "/${GroupGoMeeting.DATA}/AddExcelData"
        const val MY_DATA_LIST = "/${GroupGoMeeting.DATA}/MyDataList"
        const val DOOR_DATA_UPDATE = "/${GroupGoMeeting.DATA}/DoorDataUpdate"
    }

    object Store {
        /**
         * The two Store paths share a group and differ only in their last segment:
         * /GoMeeting_store/door and /GoMeeting_store/home.
         */
        const val DOOR = "/${GroupGoMeeting.STORE}/door"
        const val HOME = "/${GroupGoMeeting.STORE}/home"
    }

    object Login {
        const val LOGIN = "/${GroupGoMeeting.LOGIN}/login"
    }

}
