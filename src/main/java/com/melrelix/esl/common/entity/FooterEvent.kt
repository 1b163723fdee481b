/*
 * Empty class with no state; only its type distinguishes it.
 */
package com.melrelix.esl.common.entity

class FooterEvent
