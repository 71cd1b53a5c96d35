/*
 * Ties a user id to one phone entry with its own id and model.
 */
package com.obvarix.liangdu.model

data class UserPhone(val userid: Int, val id: Int, val model: String)
