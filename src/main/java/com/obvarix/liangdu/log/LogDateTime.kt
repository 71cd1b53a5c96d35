package com.obvarix.liangdu.log

/**
 * dataTime is the full stamp; date and time are its two halves split at the space.
 */
data class LogDateTime(
    val dataTime: String,
    val date: String,
    val time: String
)
