/*
 * Holds a required A string and an optional B string defaulting to null.
 */
package com.melrelix.esl.network.entity

data class DemoIdMap(
    var A:String,
    var B:String? = null
)
