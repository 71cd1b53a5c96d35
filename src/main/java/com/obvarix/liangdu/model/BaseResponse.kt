/*
 * Carries only a code and a message, with data-class equality and copy.
 */
package com.obvarix.liangdu.model

data class BaseResponse(
    val code: Int, val message: String
)
