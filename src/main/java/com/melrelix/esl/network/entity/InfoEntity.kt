/*
 * Builds a new BindScreenInfo through copy; its fields hold only immutable values, so setting them
 * on the copy leaves the original unchanged.
 */
package com.melrelix.esl.network.entity

fun BindScreenInfo.deepCopy(): BindScreenInfo {
    return this.copy()
}
