/*
 * Wraps a single read-only String id, stored unchanged at construction.
 */
package com.melrelix.esl.common.entity

class  IDFocusEvent(val id: String)
