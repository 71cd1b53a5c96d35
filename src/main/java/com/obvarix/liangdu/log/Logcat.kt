/*
 * Front end for logging: each method joins its arguments with spaces, prints the text to Android's
 * Log at the matching level and, when LogcatManager.isSaveLocal is set, passes the same text to
 * LocalLogcat.log to be written to disk. Levels are gated by enum order, ERROR first and VERBOSE
 * last, so a call goes through only when printLogcatLevel is at or past its level.
 */
package com.obvarix.liangdu.log

import android.util.Log

object Logcat {
    @JvmStatic
    fun v(tag: String, vararg contents: Any) {
        // Passes only when printLogcatLevel is VERBOSE; at INFO, for example, v and d return here
        // while i, w and e print, and a skipped call is not saved locally either.
        if (LogcatManager.printLogcatLevel < LogcatLevel.VERBOSE) return
        val content = printContent(contents)
        Log.v(tag, content)
        if (LogcatManager.isSaveLocal == true) {
            LocalLogcat.log(LogcatLevel.VERBOSE, tag, content)
        }
    }

    @JvmStatic
    fun d(tag: String, vararg contents: Any) {
        if (LogcatManager.printLogcatLevel < LogcatLevel.DEBUG) return
        val content = printContent(contents)
        Log.d(tag, content)
        if (LogcatManager.isSaveLocal == true) {
            LocalLogcat.log(LogcatLevel.DEBUG, tag, content)
        }
    }

    @JvmStatic
    fun i(tag: String, vararg contents: Any) {
        if (LogcatManager.printLogcatLevel < LogcatLevel.INFO) return
        val content = printContent(contents)
        Log.i(tag, content)
        if (LogcatManager.isSaveLocal == true) {
            LocalLogcat.log(LogcatLevel.INFO, tag, content)
        }
    }

    @JvmStatic
    fun w(tag: String, vararg contents: Any) {
        if (LogcatManager.printLogcatLevel < LogcatLevel.WARN) return
        val content = printContent(contents)
        Log.w(tag, content)
        if (LogcatManager.isSaveLocal == true) {
            LocalLogcat.log(LogcatLevel.WARN, tag, content)
        }
    }

    @JvmStatic
    fun e(tag: String, vararg contents: Any) {
        // No level check, so errors are printed, and saved when saving is enabled, whatever
        // printLogcatLevel holds.
        val content = printContent(contents)
        Log.e(tag, content)
        if (LogcatManager.isSaveLocal == true) {
            LocalLogcat.log(LogcatLevel.ERROR, tag, content)
        }
    }

    /**
     * Joins the arguments' toString values with single spaces; no arguments give an empty string.
     */
    private fun printContent(contents: Array<out Any>): String {
        val builder = StringBuilder()
        for (content in contents) {
            if (builder.isNotEmpty()) builder.append(" ")
            builder.append(content.toString())
        }
        return builder.toString()
    }
}
