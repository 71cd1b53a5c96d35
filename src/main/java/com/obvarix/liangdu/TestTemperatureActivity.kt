/*
 * Runs a timed heating test: it keeps the screen on, starts a CPU load, and binds to CoreService,
 * whose callbacks stream CPU temperature, per-core frequency, core count and battery temperature
 * into this activity's lists. A background thread ticks once per second to update the percentage.
 * When the chosen duration has passed, it moves to the UI thread to compute the score and upload
 * the results. Two network calls made at start fill in the screen size and any existing score,
 * which that final step uses. While isTesting is true, leaving the screen asks for confirmation;
 * the flag is cleared when the upload replies, whether it succeeds or fails.
 */
package com.obvarix.liangdu

import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityTestTemperatureBinding
import com.obvarix.liangdu.helper.CPUConsumptionTest
import com.obvarix.liangdu.helper.GsonHelper
import com.obvarix.liangdu.model.UserInfo
import com.obvarix.liangdu.net.NetHelper
import com.obvarix.liangdu.service.CoreService
import kotlin.math.abs
import kotlin.math.absoluteValue

class TestTemperatureActivity : BaseActivity<ActivityTestTemperatureBinding>(),
    CoreService.OnResultListener {
    private lateinit var mWakeLock: PowerManager.WakeLock
    /**
     * Loop condition for the timer thread; it is cleared when the test completes or when the
     * activity is destroyed.
     */
    private var isRunning=true
    private var timeThread: Thread? = null
    /**
     * Test length in milliseconds, set from the "Type" extra in initData.
     */
    private var totalTime=0
    private lateinit var rotateAnim: ObjectAnimator
    /**
     * Elapsed test time in milliseconds; only the timer thread advances it, in steps of 1000.
     */
    private var time = 0
    private var startTime = 0L
    private var endTime = 0L
    /**
     * One entry per service callback, kept until upload, where the readings are averaged in groups
     * of 12.
     */
    private val cpuTemps: MutableList<Float> = ArrayList()
    private val batteryTemps: MutableList<Float> = ArrayList()
    /**
     * Keyed by core index; a LinkedHashMap keeps cores in the order they first reported, and each
     * list grows by one frequency per callback.
     */
    private val cpuFreqs: MutableMap<Int, MutableList<Int>> = LinkedHashMap()

    private lateinit var testCpu: CPUConsumptionTest
    private var binder: CoreService.CoreBinder? = null
    private var currentCpuTemp = 0f //当前CPU温度
    private var currentBatteryTemp = 0f //当前电池温度
    private var cpuCores = 0
    /**
     * Fixed baseline for scoring: each CPU reading adds its distance from 30 to the score.
     */
    private var firstCurrentCpuTemp = 30f

    private var firstCurrentBatteryTemp = 0f
    /**
     * Replaced in initData by the "Type" extra, which defaults to 0 when the extra is missing.
     */
    private var type = 1//0 8分钟 1 60分钟
    private var type2 = 0
    override fun onBackPressed() {
        if (isTesting){
            AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("正在测试中，是否确定关闭?")
                .setPositiveButton("确定") { di, _ ->
                    di.cancel()
                    super.onBackPressed() }
                .setNegativeButton("取消",null).show()
        }else{
            super.onBackPressed()
        }

    }
    /**
     * Order matters here: isTesting is set first so the back guards work at once, and the wake
     * lock is only created here, before onResume acquires it.
     */
    override fun initData() {
        isTesting=true
        bindService(Intent(this, CoreService::class.java), conn, Context.BIND_AUTO_CREATE)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        type=intent.getIntExtra("Type",0)
        type2=intent.getIntExtra("Type2",0)
        // Type 0 gives 480000 ms (480 ticks); any other value gives 3600000 ms (3600 ticks).
        if (type==0){ showToast("测试预计8分钟左右")
            totalTime=480_000
        }else{ showToast("测试预计60分钟左右")
            totalTime=3600_000
        }
        // 获取电源管理器对象
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager

        // 获取PowerManager.WakeLock对象,最后的是LogCat里用的Tag
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock")

        binding.llTest.visibility = View.VISIBLE
        binding.llTestResult.visibility = View.GONE
        binding.tvProgress.text = "0%"
        // A 1.1-second full turn, repeated until onDestroy cancels it.
        rotateAnim = ObjectAnimator.ofFloat(binding.ivProgress, "rotation", 0f, 360f)
        rotateAnim.repeatCount = ObjectAnimator.INFINITE
        rotateAnim.duration = 1100
        rotateAnim.start()
        testCpu = CPUConsumptionTest()
        // The load runs for the whole test, and the finish callback does nothing; onDestroy stops
        // the load.
        testCpu.start(object : CPUConsumptionTest.OnCPUTest {
            override fun OnFinish() {
            }
        })

        binding.ivBack.setOnClickListener {
            if (isTesting){
                AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("正在测试中，是否确定关闭?")
                    .setPositiveButton("确定") { di, _ ->
                       di.cancel()
                       finish() }
                    .setNegativeButton("取消",null).show()
            }else{
                finish()
            }

        }
        startTime=System.currentTimeMillis()
        // Each pass adds 1000 ms and then sleeps 1 s. For example, with totalTime 480000, time
        // 240000 shows 240000/480000*100 = 50%. At the limit, the thread stops itself and runs
        // uploadInfo on the UI thread.
        timeThread=Thread{
            try {
                while (isRunning){
                    time+=1000
                    if (time%1000==0){
                        runOnUiThread {
                            Log.d("TestTemperatureActivity", "initData: 更新 $time " + (time*1.0f/totalTime*1.0f))
                            binding.tvProgress.text ="${(time*1.0f/totalTime*1.0f*100).toInt()}%"
                        }
                    }
                    if (time>=totalTime){
                        isRunning=false
                        runOnUiThread {
                            endTime=System.currentTimeMillis()
                            uploadInfo(); }
                        return@Thread
                    }
                    Thread.sleep(1000)
                }
            } catch (e: Exception) {
               e.printStackTrace()
            }
        }
        timeThread!!.start()

        // Sets pingmu by removing the inch suffix from the screen size and parsing what remains;
        // until this returns, the default of 6 is used.
        NetHelper.instance.getUserPhoneInfo("api/equipments/get_equipinfo", mutableMapOf(), {
            it?.let { info->
                pingmu= info.EQ_Screensize.replace("英寸","").trim().toFloat()
            } }, {})

        // Only the first entry's score is kept; it is subtracted at upload when a GoodsId extra is
        // present.
        NetHelper.instance.getUserPhoneScore({ data ->
            if (data.size>0){
                existingScore=data[0].score
            }
        },{
            showToast("数据加载异常")
        })
    }

    /**
     * Paired with the release in onPause, so the wake lock is held only while the activity is in
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        mWakeLock.acquire()
    }

    private var score=1000f //初始分数
    private var pingmu=6f //屏幕英寸
    private var isTesting=false
    private var existingScore=0  //已有评分
    /**
     * Runs on the UI thread once, when the timer thread reaches totalTime.
     */
    private fun uploadInfo() {
        showToast(pingmu.toString())
        binding.llTest.visibility = View.GONE
        binding.llTestResult.visibility = View.VISIBLE

        // Worked example: if the accumulated score is 1200 and the screen is 6 inches, the result
        // is 10 * 1200 * 6 = 72000.
        score= 10.0f*score.absoluteValue*pingmu.absoluteValue
        binding.tvScore.text = score.toInt().toString()
        val requestParams: MutableMap<String, Any> = mutableMapOf()
        requestParams["type"] = type// 测试类型 （1， 0）
        requestParams["model"] =Build.BRAND +" "+Build.MODEL //手机类型
        if (type==0){
            requestParams["maxcputemp"] =( cpuTemps.max()).toInt() //最大cpu温度
            requestParams["maxbatterytemp"] =batteryTemps.max().toInt() //最大电池温度
        }else{
            // For the long test, the maximum temperatures are divided by 7 using integer division.
            requestParams["maxcputemp"] =cpuTemps.max().toInt()/7 //最大cpu温度
            requestParams["maxbatterytemp"] =batteryTemps.max().toInt()/7 //最大电池温度
        }
        requestParams["maxfpx"] = 0 //最大FPX
        requestParams["cpucore"] = cpuCores //CPU核心数
        requestParams["chargewattage"] = 0 //电池瓦数
        val userInfo: UserInfo = LdApp.instance().userInfo!!
        requestParams["userid"] = userInfo.id
        if (intent.hasExtra("GoodsId")){
            requestParams["deviceid"] = intent.getIntExtra("GoodsId",0)
            // The score is sent as the difference from existingScore, which is still 0 if the
            // score request has not returned.
            requestParams["score"] = score.toInt()-existingScore
        }else{
            requestParams["score"] = score.toInt()
            requestParams["deviceid"] = -1 //设备id
        }

        val sizeCpu = 12
        // Averages consecutive groups of 12 readings and truncates each to an Int. For example, 30
        // readings form groups of 12, 12 and 6, giving 3 values.
        val newCpuTemps = cpuTemps.chunked(sizeCpu) { chunk ->
            val avg = chunk.average() // 求平均值
            avg.toInt() // 转为Int类型
        }
        requestParams["cputemps"] =GsonHelper.objToJson(newCpuTemps) //CPU温度
        val sizeBattery = 12
        val newBatteryTemps = batteryTemps.chunked(sizeBattery) { chunk ->
            val avg = chunk.average() // 求平均值
            avg.toInt() // 转为Int类型
        }
        requestParams["batterytemps"] =GsonHelper.objToJson(newBatteryTemps) //电池温度
        requestParams["coresfreq"]=GsonHelper.mapToStr(cpuFreqs) // json
        // Both outcomes clear isTesting, so the confirmation dialog stops appearing once the
        // server replies.
        NetHelper.instance.addPhoneInfo("api/phone/addPhoneInfo", requestParams, {
            run {
                showToast("测试结束")
                isTesting=false
            }
        }, {
            isTesting=false
            showToast("测试结束")
        })
    }

    override fun onPause() {
        super.onPause()
        mWakeLock.release()
    }

    /**
     * Clearing isRunning and then interrupting wakes the timer thread from its sleep, so it exits
     * without reaching uploadInfo.
     */
    override fun onDestroy() {
        super.onDestroy()
        rotateAnim.cancel()
        testCpu.cancel()
        handler.removeCallbacksAndMessages(null)
        isRunning=false
        try {
			if (timeThread!=null){
                timeThread!!.interrupt()
            }

        }catch (e:Exception){
            e.printStackTrace()
        }

        // Unregistered only once the service has connected and set binder; unbound in any case.
        binder?.unRegister(this)
        unbindService(conn)

        cpuTemps.clear()
        batteryTemps.clear()
    }

    override fun inflateBinding(): ActivityTestTemperatureBinding {
        return ActivityTestTemperatureBinding.inflate(layoutInflater)
    }

    private val conn = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Registering on the UI thread makes this activity the receiver of the service's
            // readings from that point on.
            binder = service as CoreService.CoreBinder
            runOnUiThread {
                binder?.register(this@TestTemperatureActivity)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    override fun onScreenStatus(status: Boolean) {

    }

    /**
     * Each reading adds its absolute distance from the baseline of 30. For example, 42 adds 12,
     * and so does 18.
     */
    override fun onCpuTemp(currentCpuTemp: Float) {
        if (this.currentCpuTemp == 0f) this.currentCpuTemp = currentCpuTemp
        score += abs(currentCpuTemp - firstCurrentCpuTemp)
        this.currentCpuTemp = currentCpuTemp

        cpuTemps.add(currentCpuTemp)
    }

    /**
     * The first frequency for a core creates its list; later frequencies are appended to it.
     */
    override fun onCpuFrequency(cpuIndex: Int, frequency: Int) {
        if (cpuFreqs.containsKey(cpuIndex)) {
            cpuFreqs[cpuIndex]?.add(frequency)
        } else {
            val list = ArrayList<Int>()
            list.add(frequency)
            cpuFreqs[cpuIndex] = list
        }
    }

    override fun onCpuCount(count: Int) {
        cpuCores = count
    }

    /**
     * The first nonzero reading is also stored as firstCurrentBatteryTemp; every reading is
     * appended for the upload.
     */
    override fun onBatteryTemp(currentBatteryTemp: Float) {
        if (this.currentBatteryTemp == 0f) {
            this.currentBatteryTemp = currentBatteryTemp; firstCurrentBatteryTemp = currentBatteryTemp
        }

        this.currentBatteryTemp = currentBatteryTemp
        batteryTemps.add(currentBatteryTemp)
    }
}
