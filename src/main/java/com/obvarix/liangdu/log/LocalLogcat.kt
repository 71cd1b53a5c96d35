/*
 * Buffers log lines in a shared queue and writes them from a background IO coroutine into one
 * folder per day under LogcatManager.logSavePath, and deletes day folders older than the
 * configured validity. log formats a line, enqueues it, then calls saveLog. saveLog lets only one
 * writer run at a time, guarded by isSaving; that writer drains the queue, appending each entry to
 * an all file and, when hierarchical storage is on, to a file for its level. The writer starts a
 * new pass from its finally block when entries remain.
 */
package com.obvarix.liangdu.log

import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LocalLogcat {
    /**
     * Shared between callers of log on any thread and the writer coroutine; entries wait here
     * until the writer polls them.
     */
    internal val queue: ConcurrentLinkedQueue<LocalLog> = ConcurrentLinkedQueue()
    @Volatile
    private var isSaving = false

    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    @JvmStatic
    fun log(level: LogcatLevel, tag: String, content: String) {
        if (TextUtils.isEmpty(LogcatManager.logSavePath)) return
        val calendar = Calendar.getInstance()
        val dateTime = LogcatManager.dateFormat(calendar.time)
        val date = dateTime.date
        // Index 4 picks a fixed depth in the current stack, and the recorded class, method and
        // line come from that frame, so adding or removing a call layer between the caller and
        // this method changes which frame is reported.
        val stackTraceElement = Thread.currentThread().stackTrace[4]

        val lineNumber = stackTraceElement.lineNumber
        val className = stackTraceElement.className
        val methodName = stackTraceElement.methodName
        // With details on, the line holds appVersion, the full timestamp, class, method, line
        // number and level name, separated by spaces, then tag:content; without details, class and
        // method are left out.
        val msg = if (LogcatManager.isSaveDetails) {
            "${LogcatManager.appVersion} ${dateTime.dateTime} ${className} ${methodName} $lineNumber ${level.name} $tag:$content"
        } else {
            "${LogcatManager.appVersion} ${dateTime.dateTime} $lineNumber ${level.name} $tag:$content"
        }
        queue.offer(LocalLog(level, date, msg))
        saveLog()
    }

    @Synchronized
    internal fun saveLog() {
        // Only one writer coroutine runs at a time: the flag is set here, before it is launched.
        // Later calls only add to the queue, which the running loop drains.
        if (isSaving) return
        isSaving = true
        coroutineScope.launch {
            // An empty queue at start clears the flag and ends the coroutine without opening any
            // file.
            isSaving = queue.isNotEmpty()
            if (!isSaving) return@launch
            var oldPath: String? = null
            var fileOutputStream: FileOutputStream? = null

            var oldPathV: String? = null
            var fileOutputStreamV: FileOutputStream? = null
            try {
                while (queue.isNotEmpty()) {
                    // A null poll is skipped, and an entry read while logSavePath is empty is
                    // dropped, not requeued.
                    val poll = queue.poll() ?: continue
                    val logSavePath = LogcatManager.logSavePath
                    if (TextUtils.isEmpty(logSavePath)) continue
                    // Each entry goes to the folder for its own date, <logSavePath>/<yyyy-MM-dd>/,
                    // which is created on first use.
                    val tempPath = "$logSavePath${File.separator}${poll.date}${File.separator}"
                    Log.e("LocalLog", poll.level.name)
                    val dirFile = File(tempPath)
                    if (!dirFile.exists()) {
                        dirFile.mkdirs()
                    }

                    val allPath = "${tempPath}all${LogcatManager.logFileSuffix}"
                    // Streams stay open across entries and are reopened only when the target path
                    // changes, for example when queued entries from different days are written in
                    // one pass.
                    if (allPath != oldPath) {
                        fileOutputStream?.close()
                        fileOutputStream = FileOutputStream(File(allPath), true)
                        oldPath = allPath
                    }

                    fileOutputStream!!.write((poll.content + "\n").toByteArray(LogcatManager.charset()))
                    //判断是否分级存储
                    if (!LogcatManager.isHierarchicalStorage) return@launch
                    val vPath = "$tempPath${poll.level.name.lowercase()}${LogcatManager.logFileSuffix}"
                    if (vPath != oldPathV) {
                        fileOutputStreamV?.close()
                        fileOutputStreamV = FileOutputStream(File(vPath), true)
                        oldPathV = vPath
                    }
                    fileOutputStreamV!!.write((poll.content + "\n").toByteArray(LogcatManager.charset()))
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                fileOutputStream?.close()
                fileOutputStreamV?.close()
                isSaving = false
                if (queue.isNotEmpty()) saveLog()
            }
        }
    }

    /**
     * Runs on the IO scope and deletes subfolders of logSavePath named like year-month-day that
     * are older than validity days; other files and folders are left alone.
     */
    fun checkValidity() {
        coroutineScope.launch {
            if (TextUtils.isEmpty(LogcatManager.logSavePath)) return@launch
            val file = File(LogcatManager.logSavePath!!)
            if (!file.exists()) return@launch
            //当前时间
            val calendar = Calendar.getInstance()
            //当前时间往前有效时间的日期
            calendar.add(Calendar.DAY_OF_YEAR, -LogcatManager.validity)
            // The cutoff is the date validity days before now, in the same yyyy-MM-dd form that
            // log uses for folder names.
            val validityDate = LogcatManager.dateFormat(calendar.time).date
            //判断本地日志存放文件内容是否有超过有效时间的日期文件夹
            val arrayFile = file.listFiles()
            if (arrayFile.isNullOrEmpty()) return@launch
            arrayFile.forEach { f ->
                val pattern = "^\\d{4}-\\d{1,2}-\\d{1,2}$"
                val dateCompiled = Pattern.compile(pattern)
                val dateMatcher = dateCompiled.matcher(f.name)
                if (dateMatcher.matches()) {
                    Log.e("LocalLog", f.name)
                    // Plain string comparison; a folder named exactly the cutoff date is kept, so
                    // at the default validity of 7 the eight folders from the cutoff day through
                    // today survive.
                    if (f.name < validityDate) {
                        //如果有效期小于某一时间的数据则删除
                        f.deleteRecursively()
                    }
                }
            }
        }
    }

}
