/*
 * Pairs a status code and message with a list of UserDevices.
 */
package com.obvarix.liangdu.model

data class UserDevicesResponse(val code: Int, val message: String,val data:List<UserDevices>)
