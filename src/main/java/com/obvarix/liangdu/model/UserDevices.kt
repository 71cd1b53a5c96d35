/*
 * Holds one device record; since alias, isOnline and topic are var, changing them also changes
 * equals and hashCode.
 */
package com.obvarix.liangdu.model

data class UserDevices(val userid:Int, val id:Int, val device_name:String, val product_key:String, var alias:String, var isOnline:Boolean, var topic:String)
