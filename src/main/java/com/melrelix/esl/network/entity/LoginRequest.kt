/*
 * Immutable pair of username and password passed as one login request.
 */
package com.melrelix.esl.network.entity

data class LoginRequest(val username: String, val password: String)
