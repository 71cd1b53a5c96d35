/*
 * Wraps a code, a message and a list of Ad records.
 */
package com.obvarix.liangdu.model

data class AdResponse (
    val code: Int,
    val message: String,
    val data: List<Ad>
)
