/*
 * Holds a user's id, username, userpassword, userheader and nickname, all immutable.
 */
package com.obvarix.liangdu.model

data class UserInfo(val id: Int, val username: String,val userpassword:String, val userheader:String, val nickname:String)
