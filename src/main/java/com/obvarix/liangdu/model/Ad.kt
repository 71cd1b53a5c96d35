/*
 * Immutable data class holding an Int id and three String fields.
 */
package com.obvarix.liangdu.model

data class Ad (
    val id: Int,
    val imageurl: String,
    val goodsdetailurl: String,
    val frontpageimageurl: String
)
