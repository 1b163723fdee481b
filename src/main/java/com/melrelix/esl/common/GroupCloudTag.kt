/*
 * Group-name constants for CloudTag; PathCloudTag puts each one first in its paths.
 */
package com.melrelix.esl.common

object GroupCloudTag {
    const val APP = "CloudTag_app"
    const val USER = "CloudTag_user"
    const val TAG = "CloudTag_tag"
    const val STORE = "CloudTag_store"
    const val LCD = "CloudTag_lcd"
    const val DATA = "CloudTag_data"
    const val LOGIN = "CloudTag_login"
}
