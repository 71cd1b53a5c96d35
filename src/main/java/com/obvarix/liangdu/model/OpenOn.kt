/*
 * Holds two String fields, date and OnOff, with no parsing or checks.
 */
package com.obvarix.liangdu.model

data class OpenOn (
    val date: String,
    val OnOff: String
)
