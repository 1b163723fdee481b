/*
 * Generic response wrapper: code defaults to -1, and the payload is in data or items.
 */
package com.melrelix.esl.network.response

data class ResponseResult<T>(
    val code: Int = -1, //错误代码
    var msg: String="",//错误信息
    val data:T?=null,//单个数据
    var items:List<T>? =null,//数据记录
    val rows:Map<String,String>? =null
)
