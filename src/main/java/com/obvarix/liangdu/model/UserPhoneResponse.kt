/*
 * Pairs a status code and message with a list of UserPhone entries.
 */
package com.obvarix.liangdu.model

data class UserPhoneResponse(val code: Int, val message: String,val data:List<UserPhone>)
