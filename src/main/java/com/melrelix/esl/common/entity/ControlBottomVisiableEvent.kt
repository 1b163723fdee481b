/*
 * Holds a single read-only Boolean, isVisiable, fixed at construction.
 */
package com.melrelix.esl.common.entity

class ControlBottomVisiableEvent(val isVisiable : Boolean)
