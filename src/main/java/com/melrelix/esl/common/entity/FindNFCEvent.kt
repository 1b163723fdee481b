/*
 * Carries one read-only mac String, stored without validation or formatting.
 */
package com.melrelix.esl.common.entity

class  FindNFCEvent(val mac: String)
