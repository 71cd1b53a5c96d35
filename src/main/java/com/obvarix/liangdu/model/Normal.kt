/*
 * Holds a code, a message and a single String as its data.
 */
package com.obvarix.liangdu.model

data class Normal (
    val code: Int,
    val message: String,
    val data: String
)
