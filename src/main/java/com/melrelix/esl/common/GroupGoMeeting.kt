/*
 * Group names that PathGoMeeting embeds; unlike GroupCloudTag, there is no LCD group.
 */
package com.melrelix.esl.common

object GroupGoMeeting {
    const val APP = "GoMeeting_app"
    const val USER = "GoMeeting_user"
    const val TAG = "GoMeeting_tag"
    const val STORE = "GoMeeting_store"
    const val DATA = "GoMeeting_data"
    const val LOGIN = "GoMeeting_login"
}
