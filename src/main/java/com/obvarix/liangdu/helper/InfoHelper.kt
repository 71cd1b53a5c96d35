package com.obvarix.liangdu.helper

import java.io.File

/**
 * Reads the phone's CPU figures from its own /sys files.
 */
class InfoHelper private constructor() {

    /**
     * Cores the kernel can bring up, from /sys/devices/system/cpu/possible (or present), e.g.
     * "0-7" gives 8; availableProcessors when neither file can be read.
     */
    val numCores: Int
        get() {
            for (name in listOf("possible", "present")) {
                val text = readLine("/sys/devices/system/cpu/$name") ?: continue
                var count = 0
                // The file lists ranges and single cores, e.g. "0-3,5".
                for (part in text.split(",")) {
                    val bounds = part.trim().split("-")
                    val first = bounds[0].toIntOrNull() ?: continue
                    val last = bounds.getOrNull(1)?.toIntOrNull() ?: first
                    count += last - first + 1
                }
                if (count > 0) return count
            }
            return Runtime.getRuntime().availableProcessors()
        }

    /**
     * CPU temperature in °C as text, e.g. "45.0", from a thermal zone whose type names the CPU (else
     * the first zone with a reading); "Unknow" when the phone has no reading.
     */
    val cpuTemp: String
        get() {
            val zones = File("/sys/class/thermal").listFiles { f -> f.name.startsWith("thermal_zone") }
                ?.sortedBy { it.name.removePrefix("thermal_zone").toIntOrNull() ?: Int.MAX_VALUE }
                ?: return "Unknow"
            val readings = zones.mapNotNull { zone ->
                val temp = readLine("${zone.path}/temp")?.toFloatOrNull() ?: return@mapNotNull null
                (readLine("${zone.path}/type") ?: "") to temp
            }.filter { it.second > 0 }
            val reading = readings.firstOrNull { it.first.contains("cpu", true) } ?: readings.firstOrNull()
                ?: return "Unknow"
            // Most kernels report millidegrees (45000); a few report whole degrees (45).
            val celsius = if (reading.second >= 1000) reading.second / 1000f else reading.second
            return celsius.toString()
        }

    /**
     * Current frequency of a core in MHz, cpuName as "cpu0", "cpu1"...; 0 when the core is offline
     * or has no cpufreq files.
     */
    fun getCpuFreq(cpuName: String): Int {
        val khz = readLine("/sys/devices/system/cpu/$cpuName/cpufreq/scaling_cur_freq")?.toIntOrNull() ?: return 0
        return khz / 1000
    }

    private fun readLine(path: String): String? {
        return try {
            File(path).readText().trim().ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private val instance = InfoHelper()

        @JvmStatic
        fun getInstance(): InfoHelper = instance
    }
}
