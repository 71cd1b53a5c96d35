/*
 * Pairs a status code and message with a single UserInfo payload.
 */
package com.obvarix.liangdu.model

data class User(val code: Int, val message: String,val data:UserInfo)
