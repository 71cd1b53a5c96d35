package com.obvarix.liangdu.model

//服务器返回的数据
data class Goods(
    val code: Int,
    val message: String,
    val data: List<GoodsInfo>
)
