/*
 * Holds a code, a message and a list of PhoneInfo entries.
 */
package com.obvarix.liangdu.model

data class Phone (
    val code: Int,
    val message: String,
    val data: List<PhoneInfo>
)
