/*
 * Pairs a status code and message with a list of UserGoods.
 */
package com.obvarix.liangdu.model

data class UserGoodsResponse(val code: Int, val message: String,val data:List<UserGoods>)
