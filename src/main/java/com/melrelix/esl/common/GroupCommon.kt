/*
 * Group name that PathCommon puts first in its launcher path.
 */
package com.melrelix.esl.common

object GroupCommon {
    const val APP = "Common_app"
}
