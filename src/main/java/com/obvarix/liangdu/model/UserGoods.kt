/*
 * Holds one goods record: user and item ids, creation time, type and two URLs.
 */
package com.obvarix.liangdu.model

data class UserGoods(val userid:Int,val id: Int,val create_time:String, val type:Int, val url:String, val image_url:String)
