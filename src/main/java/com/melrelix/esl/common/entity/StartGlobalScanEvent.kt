/*
 * Stateless type with no members, the same shape as StopGlobalScanEvent.
 */
package com.melrelix.esl.common.entity

class StartGlobalScanEvent
