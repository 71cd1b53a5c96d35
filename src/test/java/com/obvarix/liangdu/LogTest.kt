/*
 * Exercises the file logging of Logcat and LogcatManager: level filtering, per-level files inside
 * a day folder, writes from several threads, pruning of old day folders, and the crash handler
 * writing catchLog.log before passing the throwable on. Each step calls logDir to get a fresh
 * temporary save path, so files from earlier steps are not counted. Writes can land after the log
 * call returns, so the checks poll file contents with Hosts.waitUntil. The LogcatManager flags are
 * global, so each test sets the ones it relies on before logging.
 */
package com.obvarix.liangdu

import com.obvarix.liangdu.log.LogcatLevel
import com.obvarix.liangdu.log.LogcatManager
import com.obvarix.liangdu.log.Logcat
import java.io.File
import java.nio.file.Files
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogTest {
    /**
     * Each call creates a new temporary directory and makes it LogcatManager's save path, so logs
     * written after this call go into it.
     */
    private fun logDir(): File = Files.createTempDirectory("ld-log").toFile().also { LogcatManager.logSavePath = it.path }
    /**
     * Builds the day-folder name with LogcatManager's own dateFormat, so the test and the logger
     * agree on the format; day(8) is the folder for eight days ago.
     */
    private fun day(back: Int = 0) = LogcatManager.dateFormat(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -back) }.time).date
    /**
     * Returns an empty list until the file exists, so waitUntil can poll before the first write.
     */
    private fun lines(dir: File, name: String) = File(dir, "${day()}/$name.log").let { if (it.exists()) it.readLines() else emptyList() }
    /**
     * Takes the tag between the upper-case level word and the colon, e.g. "WARN W1:x 2" gives W1;
     * the !! fails on any line not in that shape.
     */
    private fun tags(dir: File, name: String) = lines(dir, name).map { Regex("[A-Z]+ (\\w+):").find(it)!!.groupValues[1] }

    @Test
    fun levelsFilterAndPerLevelFiles() {
        LogcatManager.isSaveLocal = true
        LogcatManager.printLogcatLevel = LogcatLevel.WARN
        // hierarchical storage on: all.log plus one file per level, in today's folder
        LogcatManager.isHierarchicalStorage = true
        var dir = logDir()
        // At level WARN only W1 and E1 pass; the extra argument 2 is appended to W1's line as "x
        // 2".
        Logcat.v("V1", "x"); Logcat.d("D1", "x"); Logcat.i("I1", "x"); Logcat.w("W1", "x", 2); Logcat.e("E1", "x")
        Hosts.waitUntil { lines(dir, "all").size == 2 && lines(dir, "error").size == 1 }
        assertEquals(listOf("W1", "E1"), tags(dir, "all"))
        assertTrue(lines(dir, "warn").single().endsWith("WARN W1:x 2"))
        assertEquals(listOf("E1"), tags(dir, "error"))
        // No info message passed the filter, so no info.log is created.
        assertFalse(File(dir, "${day()}/info.log").exists())
        // hierarchical storage off, every level printed: all.log alone
        LogcatManager.isHierarchicalStorage = false
        LogcatManager.printLogcatLevel = LogcatLevel.VERBOSE
        dir = logDir()
        Logcat.v("V2", "x"); Logcat.d("D2", "x"); Logcat.i("I2", "x"); Logcat.e("E2", "x")
        Hosts.waitUntil { lines(dir, "all").size == 4 }
        assertEquals(listOf("V2", "D2", "I2", "E2"), tags(dir, "all"))
        // Only all.log is in the day folder; no per-level files are written.
        assertEquals(listOf("all.log"), File(dir, day()).list()!!.toList())
        // saving off: nothing written
        LogcatManager.isSaveLocal = false
        dir = logDir()
        Logcat.e("E3", "x")
        // With saving off, not even a day folder appears in the new directory.
        assertTrue(dir.list()!!.isEmpty())
    }

    @Test
    fun logsFromSeveralThreadsAllReachTheFiles() {
        LogcatManager.isSaveLocal = true
        LogcatManager.isHierarchicalStorage = true
        val dir = logDir()
        // Four threads log 200 errors each and are joined before the wait.
        List(4) { n -> Thread { repeat(200) { Logcat.e("T$n", "x") } }.apply { start() } }.forEach { it.join() }
        Hosts.waitUntil { lines(dir, "all").size == 800 && lines(dir, "error").size == 800 }
        // Sorting removes the thread interleaving: each of T0 to T3 must appear exactly 200 times,
        // 800 lines in all.
        assertEquals(List(4) { n -> List(200) { "T$n" } }.flatten(), tags(dir, "all").sorted())
    }

    @Test
    fun checkValidityPrunesDayFoldersOlderThanValidity() {
        val dir = logDir()
        // With validity 7, day(8) and day(30) are past the limit; day(7) sits on the boundary and
        // is kept, as is day(1) and the non-date folder "notes".
        LogcatManager.validity = 7
        val old = listOf(day(8), day(30)).map { File(dir, it).apply { mkdirs(); File(this, "all.log").writeText("x") } }
        val kept = listOf(day(7), day(1), "notes").map { File(dir, it).apply { mkdirs() } }
        LogcatManager.checkValidity()
        // Deletion can finish after checkValidity returns, so the test polls until the old folders
        // are gone.
        Hosts.waitUntil { old.none { it.exists() } }
        assertTrue(kept.all { it.exists() })
    }

    @Test
    fun installedHandlerWritesCrashFileThenHandsOn() {
        val dir = logDir()
        // The thread dies from an uncaught exception; join returns once that handling has
        // finished.
        Thread { throw IllegalStateException("boom from worker") }.apply { start(); join() }
        // ended is set only by the handler installed in systemHandler, so this checks that the
        // throwable was handed on to it.
        assertEquals("boom from worker", ended?.message)
        val crash = File(dir, "${day()}/catchLog.log").readText()
        assertTrue(crash.startsWith("time:${day()} "))
        assertTrue(crash.contains("IllegalStateException: boom from worker"))
        assertTrue(crash.contains("---END---"))
    }

    companion object {
        var ended: Throwable? = null

        /** The phone's own last handler, there before the app starts (it ends the app); the JVM has none. */
        @BeforeClass
        @JvmStatic
        fun systemHandler() = Thread.setDefaultUncaughtExceptionHandler { _, e -> ended = e }
    }
}
