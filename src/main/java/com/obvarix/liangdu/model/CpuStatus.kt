/*
 * Pairs a fixed index and name with a freqs list that can be edited in place or replaced.
 */
package com.obvarix.liangdu.model

data class CpuStatus(
    val index: Int,
    val name: String,
    var freqs: MutableList<Int>
)
