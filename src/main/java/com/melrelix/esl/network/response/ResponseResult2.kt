package com.melrelix.esl.network.response

/**
 * Same as ResponseResult plus totalPage, which defaults to 0 when absent.
 */
data class ResponseResult2<T>(
    val code: Int = -1, //错误代码
    var msg: String="",//错误信息
    var totalPage:Int=0,//数据总页数
    val data:T?=null,//单个数据
    val items:List<T>? =null,//数据记录
    val rows:Map<String,String>? =null
)
