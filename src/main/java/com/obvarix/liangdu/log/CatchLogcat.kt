/*
 * Writes the stack trace of an uncaught exception to a daily crash file under
 * LogcatManager.logSavePath. Nothing is written when that path is empty.
 */
package com.obvarix.liangdu.log

import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

class CatchLogcat : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (TextUtils.isEmpty(LogcatManager.logSavePath)) {
            return
        }
        val now = LogcatManager.dateFormat(Calendar.getInstance().time)
        // The path ends with a separator, so with root /r and date d the file becomes
        // /r/d/catchLog plus logFileSuffix.
        val filePath = LogcatManager.logSavePath + File.separator + now.date + File.separator
        val fileDir = File(filePath)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        val exFilePath = "${filePath}catchLog${LogcatManager.logFileSuffix}"
        var fileOutputStream: FileOutputStream? = null
        try {
            val exFile = File(exFilePath)
            // 写入异常日志
            fileOutputStream = FileOutputStream(exFile, true)
            var content = "time:${now.dateTime}\n"
            val message = e.stackTraceToString()
            content += message
            fileOutputStream.write(content.toByteArray(LogcatManager.charset()))
            // 写入日志分割线
            content = "---------------------------------------END----------------------------------------------------\n"
            fileOutputStream.write(content.toByteArray(LogcatManager.charset()))
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the stream even when a write fails.
            fileOutputStream?.close()
        }
    }
}
