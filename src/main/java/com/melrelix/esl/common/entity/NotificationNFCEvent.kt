/*
 * Shaped like FindNFCEvent: one read-only mac String and nothing else.
 */
package com.melrelix.esl.common.entity

class  NotificationNFCEvent(val mac: String)
