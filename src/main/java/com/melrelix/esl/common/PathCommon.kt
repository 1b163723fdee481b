/*
 * Holds the single launcher path, /Common_app/launcher, built from GroupCommon.APP.
 */
package com.melrelix.esl.common

object PathCommon {

    object App {
        const val LAUNCHER = "/${GroupCommon.APP}/launcher"
    }
}
