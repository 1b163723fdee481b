/*
 * Wraps one immutable Int, pos; no range check is applied.
 */
package com.melrelix.esl.common.entity

class  EditextFocusEvent(val pos:Int)
