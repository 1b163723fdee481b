/*
 * Counterpart to StartGlobalScanEvent, likewise declaring no fields at all.
 */
package com.melrelix.esl.common.entity

class StopGlobalScanEvent
