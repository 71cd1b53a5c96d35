package com.obvarix.liangdu.log

/**
 * dateTime is the full stamp; date and time are its two halves split at the space.
 */
data class LogDateTime(
    val dateTime: String,
    val date: String,
    val time: String
)
