/*
 * Holds one log entry: its level, date text and content.
 */
package com.obvarix.liangdu.log

data class LocalLog(val level: LogcatLevel, val date: String, val content: String)
