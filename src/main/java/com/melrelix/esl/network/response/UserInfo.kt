/*
 * Holds one user account record as an immutable value, with equality, hashing and copy derived
 * from every constructor property.
 */
package com.melrelix.esl.network.response

/**
 * Only image and nickname accept null; properties typed Any or List<Any> take any non-null value,
 * so callers must check or cast the type before use.
 */
data class UserInfo(
    val admin: Boolean,
    val autoPassWord: Any,
    val condition: Any,
    val confirmPassword: Any,
    val count: Any,
    val createTime: String,
    val createdBy: String,
    val definePassWord: Any,
    val description: String,
    val email: String,
    val flag: String,
    val guideDisplay: Int,
    val guideTime: Any,
    val id: String,
    val image: String?,
    val loginTime: Any,
    val loginname: String,
    val merchantCode: String,
    val mobile: String,
    val name: String,
    val nickname: String?,
    val organizationNameList: List<Any>,
    val password: String,
    val resetPassword: Any,
    val roleNameList: List<Any>,
    val salt: String,
    val status: Int,
    val updateTime: Any,
    val updatedBy: Any
)
