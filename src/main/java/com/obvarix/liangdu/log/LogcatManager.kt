/*
 * Holds the global settings that Logcat and LocalLogcat read, as plain mutable fields with no
 * synchronization, plus the timestamp split and the charset used when writing files.
 */
package com.obvarix.liangdu.log

import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.text.Charsets

object LogcatManager {
    var isSaveDetails = false
    var isSaveLocal = false
    /**
     * Threshold for Logcat's v, d, i and w; the default ERROR lets only e through.
     */
    var printLogcatLevel = LogcatLevel.ERROR
    var logSavePath: String? = null
    var logFileSuffix = ".log"
    var appVersion = ""
    var isHierarchicalStorage = false
    var validity = 7//默认保存7天

    fun checkValidity() {
        LocalLogcat.checkValidity()
    }

    /**
     * Formats as yyyy-MM-dd HH:mm:ss:SSS and splits at the first space, so date becomes
     * LocalLogcat's folder name and time is the clock part; a new formatter on each call means
     * callers share no formatter state.
     */
    fun dateFormat(time: Date): LogDateTime {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault())
        val dateTime = simpleDateFormat.format(time)
        val index = dateTime.indexOf(" ")
        val date = dateTime.substring(0, index)
        val time = dateTime.substring(index + 1, dateTime.length)
        return LogDateTime(dateTime, date, time)
    }

    fun charset(): Charset {
        return Charsets.UTF_8
    }
}
