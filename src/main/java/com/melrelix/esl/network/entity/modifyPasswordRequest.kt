/*
 * Holds an id, the old password and the new password entered twice.
 */
package com.melrelix.esl.network.entity

data class modifyPasswordRequest(
    val id: String,
    val oldPassword: String,
    val password: String,
    val confirmPassword: String
)
