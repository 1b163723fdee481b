/*
 * Plain class without properties; its type is its only information.
 */
package com.melrelix.esl.common.entity

class RefreshLCDListEvent
