/*
 * Loads the CPU from four background threads that start asynchronously. One runs long
 * random-number loops and then a recursive Fibonacci, one runs a much deeper Fibonacci, one
 * repeats busy-waits, and one follows a sine-shaped busy/idle pattern. A single volatile flag, set
 * by stop or cancel, is polled by the Fibonacci recursion and the two repeating loops. cancel also
 * interrupts the threads kept in the list.
 */
package com.obvarix.liangdu.helper

import android.util.Log
import kotlin.math.pow
import kotlin.math.sin
import kotlin.random.Random

class CPUConsumptionTest {

    private val threads = mutableListOf<Thread>()

    private val TEST_DURATION = 10000L // 测试持续时间
    private val TIME = 1000

    // 开始CPU消耗
    private fun startCPUConsumption(n: Int) {
        Log.d("CPUConsumptionTest", "startCPUConsumption: 开始")
        // 测试斐波那契数列算法
        Log.d("CPUConsumptionTest", "startCPUConsumption: 结束 ${fibonacciRecursive(n)}")
    }

    /**
     * Volatile so the worker threads see a change made from the caller's thread. Nothing resets
     * it, so an instance stays stopped once the flag is set.
     */
    @Volatile
    private var isCancel = false

    fun stop(){
        isCancel = true
    }

    private var onCPUTest: OnCPUTest?=null

    interface OnCPUTest{
        fun OnFinish()
    }

    fun start(onCPUTest: OnCPUTest){
        this.onCPUTest = onCPUTest
        // Neither loop below checks the flag, so this thread reaches the Fibonacci call only after
        // both loops have run to completion.
        val cpuThread1 = Thread {
           for (i in 0 until 1_000_000_000){
               Random.nextInt(10, 12)
               Random.nextInt(8, 12)
           }
            for (i in 0 until 1_000_000){
                val x = Math.random()
                val y = Math.random()
                val z = x.pow(y)
            }
            startCPUConsumption(40)
        }
        cpuThread1.start()
        threads.add(cpuThread1)

        val cpuThread2 = Thread {
            startCPUConsumption(55); // 设置不同的数量级
        }
        cpuThread2.start()
        // Each round busy-waits for TIME * 5 (5000 ms), and the flag is checked only between
        // rounds.
        val  cpuThread3 = Thread {
            while (!isCancel) {
                val startTime = System.currentTimeMillis();
                while (System.currentTimeMillis() - startTime < TIME * 5);
                try {
                    Thread.sleep(TIME - TIME * 5L);
                } catch (e: Exception) {
                }
            }
        }
        cpuThread3.start()
        threads.add(cpuThread3)

        val cpuThread = Thread {
            // 模拟使CPU消耗周期变化的代码
            cpuConsume()
        }
        cpuThread.start()
        threads.add(cpuThread)


    }

    private fun cpuConsume(){
        var i = 0
        val loadTime = 2 // 周期的时间

        // loadTime / 0.01 evaluates to 200, so each array has 200 slots, one for each 0.01 step of
        // the sine argument.
        val busy = LongArray((loadTime / 0.01).toInt())
        for (j in busy.indices) {
            busy[j] = 0
        }
        val idle = LongArray((loadTime / 0.01).toInt())
        for (k in idle.indices) {
            idle[k] = 0
        }

        var count = 0.0
        run {
            var m = 0
            while (m < (loadTime / 0.01).toInt()) {
                // count runs from 0 to about 1.99, so one full sine period covers the 200 slots.
                // Slot 50 gives about 200 ms busy and 0 ms idle; slot 150 gives about 0 ms busy
                // and 200 ms idle.
                busy[m] = (100 + 100.0 * sin(Math.PI * count)).toLong()
                idle[m] = 200 - busy[m]
                count += 0.01
                m++
            }
        }
        while(!isCancel){
            // Wraps the index so the 200-slot pattern repeats for as long as the flag stays clear.
            i %= (loadTime / 0.01).toInt()
            val startTime = System.currentTimeMillis()
            while (System.currentTimeMillis() - startTime < busy[i]);// 忙循环
            try {
                // Sleeps only when the idle share is under 70 ms. For longer idle slots the next
                // busy slot starts at once.
                if (idle[i] < 70) {
                    Thread.sleep(idle[i])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            i++
        }
    }

    fun fibonacciRecursive(n: Int): Int {
        // The cost grows roughly exponentially with n. The Int result overflows past n = 46, so
        // the logged value for 55 is wrapped. Once cancelled every call returns at once.
        return if (n <= 1 || isCancel) n else fibonacciRecursive(n - 1) + fibonacciRecursive(n - 2)
    }

    fun cancel(){

        // Stops the recursion of every thread; only threads added to the list are interrupted. The
        // list is then emptied.
        isCancel = true
        for (thread in threads){
            thread.interrupt()
        }
        threads.clear()
    }

}
