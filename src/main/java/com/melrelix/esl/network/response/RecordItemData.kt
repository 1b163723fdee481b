package com.melrelix.esl.network.response

/**
 * goodsId and result are nullable, while id and operateTime are not.
 */
data class RecordItemData(
    val goodsId: String?, //商品ID
    val id: String,//(string, optional): 修改记录id ,
    val operateTime: String,//(string, optional): 修改日期 ,
    val result: String?//(string, optional): 修改内容比如:名称:测试=>更改后：测试1;类型:测试=>更改后：测试3;体积:测试=>更改后：测试4;规格:测试=>更改后：测试5;重量:测试=>更改后：测试6 价格:12=>更改后：13.60; 特性:null=>更改后：test 图片:null=>更改后：test
)
