/*
 * Robolectric tests for the Board tab of MainActivity, run against the test server that Hosts sets
 * up. The board() helper selects the tab and returns the FaReFragment. The tests check four
 * things: the ranking is ordered by maximum CPU temperature and opens the phone and spec pages,
 * the temperature test's three start paths each open the right page, the test's CPU-load threads
 * start and stop, and the scores and uploaded records follow the test rules. Hosts.signIn must run
 * before any step that needs a signed-in user. shorten() rewrites private timing fields so that an
 * 8- or 60-minute run ends within seconds. The last test checks that GoodsInfo survives being
 * parcelled inside an Intent.
 */
package com.obvarix.liangdu

import com.obvarix.liangdu.Hosts.row
import com.obvarix.liangdu.Hosts.fetch
import com.obvarix.liangdu.Hosts.opened
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.obvarix.liangdu.adapter.PhoneInfoAdapter
import com.obvarix.liangdu.fragment.FaReFragment
import com.obvarix.liangdu.helper.CPUConsumptionTest
import com.obvarix.liangdu.model.GoodsInfo
import com.obvarix.liangdu.model.PhoneInfo
import com.obvarix.liangdu.net.NetHelper
import com.obvarix.liangdu.service.CoreService
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BoardTest {
    /**
     * Reads the ranking list from the server; it is the success callback that fetch supplies, and
     * the error callback is empty.
     */
    private fun ranking() = fetch<List<PhoneInfo>> { NetHelper.instance.getPhoneInfos("api/equipments/get2", it, {}) }

    /** Threads of CPUConsumptionTest (the test's CPU load) still running. */
    private fun cpuLoad() = Thread.getAllStackTraces().keys.filter { t ->
        t.isAlive && t.stackTrace.any { it.className.startsWith(CPUConsumptionTest::class.java.name) }
    }

    /**
     * Hosts.useServer runs before the activity is built, so the tab's first requests already reach
     * the test server.
     */
    private fun board(): Pair<MainActivity, FaReFragment> {
        Hosts.useServer()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.rbTab.check(R.id.rbBoard)
        // single() fails the test unless exactly one FaReFragment is attached after the tab is
        // checked.
        return main to main.supportFragmentManager.fragments.filterIsInstance<FaReFragment>().single()
    }

    private fun tap(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun boardRankingOpensPhoneInfoWithLoginAndSpecSheet() {
        Hosts.coreService()
        val (main, board) = board()
        // Polls until at least four ranking rows have arrived from the server.
        Hosts.waitUntil { board.binding.rvDevice.adapter!!.itemCount >= 4 }
        // coolest phone first
        val phones = (board.binding.rvDevice.adapter as PhoneInfoAdapter).datas
        // sortedBy is stable, so this equality holds only if the list is already in non-decreasing
        // maxcputemp order.
        assertEquals(phones.sortedBy { it.maxcputemp }, phones)
        val x2 = row(board.binding.rvDevice, phones.indexOfFirst { it.model == "Acme X2 Pro" })
        assertEquals("Acme X2 Pro", x2.findViewById<TextView>(R.id.tvName).text)
        x2.performClick()
        // The starting Intent is kept, so the same page can be built once signed out and again
        // after sign-in.
        val open = opened(main, PhoneInfoActivity::class.java)
        // signed out: the phone page sends the user to login
        val out = Robolectric.buildActivity(PhoneInfoActivity::class.java, open).setup().get()
        opened(out, LoginActivity::class.java)
        assertTrue(out.isFinishing)
        Hosts.signIn("13800000031")
        val info = Robolectric.buildActivity(PhoneInfoActivity::class.java, open).setup().get()
        assertEquals("手机型号:Acme X2 Pro", info.binding.tvPhoneModel.text)
        assertEquals("45℃", info.binding.tvCpuMaxTemp.text)
        assertEquals("平均温度:41℃", info.binding.tcCpuTemp.text)
        // Waits until the page's three goods rows have loaded.
        Hosts.waitUntil { info.binding.rvGoods.adapter!!.itemCount == 3 }
        info.binding.ll3.performClick()
        val sheet = Robolectric.buildActivity(PhoneDetailActivity::class.java, opened(info, PhoneDetailActivity::class.java)).setup().get()
        assertEquals("6.78英寸", sheet.binding.EQScreensize.text)
        assertEquals("Wi-Fi 7", sheet.binding.EQWLANfunction.text)
    }

    @Test
    fun temperatureTestRunsEightMinutesUploadsAndEndsItsLoad() {
        val service = Hosts.coreService()
        ShadowBuild.setBrand("Bolt")
        ShadowBuild.setModel("S5")
        val (main, board) = board()
        // signed out, the test button goes to login
        board.binding.flTestTemp.performClick()
        opened(main, LoginActivity::class.java)
        Hosts.signIn("13800000032")
        // 60 minutes, and with a radiator chosen on the select page
        board.binding.flTestTemp.performClick(); tap(R.id.lltTwo)
        // lltTwo is the 60-minute choice and sends Type 1.
        assertEquals(1, opened(main, TestTemperatureActivity::class.java).getIntExtra("Type", -1))
        // llOne followed by llYes picks 8 minutes with a radiator, which opens
        // SelectDeviceActivity instead of the test.
        board.binding.flTestTemp.performClick(); tap(R.id.llOne); tap(R.id.llYes)
        val select = Robolectric.buildActivity(SelectDeviceActivity::class.java, opened(main, SelectDeviceActivity::class.java)).setup().get()
        Hosts.waitUntil { select.binding.rvDevice.adapter!!.itemCount == 4 }
        row(select.binding.rvDevice, 2).performClick()
        select.binding.tvOk.performClick()
        // The row at position 2 is the radiator whose id is 3, and that id is passed on as
        // GoodsId.
        assertEquals(3, opened(select, TestTemperatureActivity::class.java).getIntExtra("GoodsId", -1))
        // 8 minutes without a radiator, fed by CoreService
        board.binding.flTestTemp.performClick(); tap(R.id.llOne); tap(R.id.llNo)
        val c = Robolectric.buildActivity(TestTemperatureActivity::class.java, opened(main, TestTemperatureActivity::class.java)).setup()
        val test = c.get()
        // The load threads exist as soon as the page is set up, before any reading arrives.
        assertTrue(cpuLoad().isNotEmpty())
        var ticks = 0
        // A listener of the test's own counts CPU ticks, which proves the running service is
        // pushing readings.
        service.register(object : CoreService.OnResultListener {
            override fun onBatteryTemp(temp: Float) {}
            override fun onCpuTemp(temp: Float) { ticks++ }
            override fun onScreenStatus(ok: Boolean) {}
            override fun onCpuCount(count: Int) {}
            override fun onCpuFrequency(cpuIndex: Int, frequency: Int) {}
        })
        Hosts.waitUntil { ticks > 0 }
        // the periodic load and the third worker keep running until the page closes
        val frames = cpuLoad().flatMap { t -> t.stackTrace.map { it.methodName } }
        // Looks at the method names in the stacks of the live load threads for both the cpuConsume
        // loop and the start$lambda$2 worker.
        assertTrue(frames.containsAll(listOf("cpuConsume", "start\$lambda\$2")))
        shorten(test)
        Hosts.waitUntil { test.binding.llTestResult.visibility == View.VISIBLE }
        assertEquals("100%", test.binding.tvProgress.text)
        val score = test.binding.tvScore.text.toString().toInt()
        // Polls the ranking until a type-0 record for "Bolt S5" carries the score shown on the
        // page.
        Hosts.waitUntil { ranking().any { it.model == "Bolt S5" && it.type == 0 && it.score == score } }
        // leaving the page ends the CPU load
        c.pause().stop().destroy()
        // Allows up to 90 s for every CPUConsumptionTest thread to exit.
        Hosts.waitUntil(90_000) { cpuLoad().isEmpty() }
    }

    /** The page's test time cut to end 2 s of its one-second ticks from now, so that no test waits 8 or 60 minutes. */
    private fun shorten(page: TestTemperatureActivity) {
        // Looks up a private field and makes it accessible; a renamed field throws
        // NoSuchFieldException.
        fun field(name: String) = TestTemperatureActivity::class.java.getDeclaredField(name).apply { isAccessible = true }
        // If time is 5000 when this runs, totalTime becomes 7000, so the run ends two ticks later.
        field("totalTime").setInt(page, field("time").getInt(page) + 2000)
    }

    /** One test on TestTemperatureActivity fed with these readings by hand, run to its end and closed. */
    private fun runTest(extras: Intent, cpu: List<Float>, battery: List<Float>): TestTemperatureActivity {
        // Clears earlier toasts, so the later wait for "测试结束" only matches this run.
        ShadowToast.reset()
        val c = Robolectric.buildActivity(TestTemperatureActivity::class.java,
            extras.setClass(RuntimeEnvironment.getApplication(), TestTemperatureActivity::class.java)).setup()
        // the screen size and the phone's own score have arrived
        val client = NetHelper::class.java.getDeclaredField("okHttpClient").apply { isAccessible = true }.get(NetHelper.instance) as OkHttpClient
        // Waits until NetHelper's OkHttp client has no calls in flight; the idle() that follows
        // then delivers their posted callbacks to the page.
        Hosts.waitUntil { client.dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        val a = c.get()
        // The readings are fed by hand: 8 cores, then core 0 at 1800 and 2000, which come back as
        // coresfreq {"0":[1800,2000]}.
        a.onCpuCount(8)
        a.onCpuFrequency(0, 1800)
        a.onCpuFrequency(0, 2000)
        cpu.forEach(a::onCpuTemp)
        battery.forEach(a::onBatteryTemp)
        shorten(a)
        Hosts.waitUntil { ShadowToast.getTextOfLatestToast() == "测试结束" }
        // Destroying the page ends its CPU load before the next run builds a fresh page.
        c.pause().stop().destroy()
        return a
    }

    @Test
    fun scoreAndUploadFollowTheTestRules() {
        Hosts.useServer()
        Hosts.signIn("13800000033")
        ShadowBuild.setBrand("Bolt")
        ShadowBuild.setModel("S5")
        // readings come from the test alone: a service that is bound but not running
        val app = RuntimeEnvironment.getApplication()
        // Binding CoreService returns a binder over a service that was built but never created, so
        // no readings arrive except those fed by runTest.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CoreService::class.java),
            CoreService.CoreBinder(Robolectric.buildService(CoreService::class.java).get()))
        // 8 minutes: 10 x (1000 + 12 x |40-30| + |52-30|) x 6.55 inches
        val first = runTest(Intent().putExtra("Type", 0), List(12) { 40f } + 52f, listOf(36f, 38f))
        assertEquals("74801", first.binding.tvScore.text)
        // single() asserts the user has exactly one stored phone record, the one from the first
        // run.
        val own = fetch<List<PhoneInfo>> { NetHelper.instance.getUserPhoneScore(it, {}) }.single()
        assertEquals(listOf<Any?>(0, "Bolt S5", 74801, 52, 38, 8, "[40,52]", "[24]", "{\"0\":[1800,2000]}"),
            listOf(own.type, own.model, own.score, own.maxcputemp, own.maxbatterytemp, own.cpucore, own.cputemps, own.batterytemps, own.coresfreq))
        // 60 minutes with radiator 3: maxima divided by 7, the phone's own score subtracted
        val second = runTest(Intent().putExtra("Type", 1).putExtra("GoodsId", 3), listOf(44f, 30f), listOf(35f))
        assertEquals("66417", second.binding.tvScore.text)
        // last() takes the final record returned for device id 3.
        val fan = fetch<List<PhoneInfo>> { NetHelper.instance.getPhoneInfosById("api/phone/getPhoneInfoById?deviceid=3", it, {}) }.last()
        // The stored radiator score is 66417 − 74801 = −8384, and the maxima are 44 / 7 → 6 and 35
        // / 7 → 5.
        assertEquals(listOf(1, 66417 - 74801, 6, 5), listOf(fan.type, fan.score, fan.maxcputemp, fan.maxbatterytemp))
        Hosts.waitUntil(90_000) { cpuLoad().isEmpty() }
    }

    private fun <T : Parcelable> roundTrip(value: T): T {
        // The value is wrapped in an Intent, so the check covers the same path that activity
        // extras take.
        val parcel = Parcel.obtain()
        Intent().putExtra("Data", value).writeToParcel(parcel, 0)
        // The read position is moved back to 0, otherwise createFromParcel would start reading at
        // the end of what was written.
        parcel.setDataPosition(0)
        val back = Intent.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        // The loader of the value's own class is set, so the extras can rebuild the GoodsInfo.
        back.setExtrasClassLoader(value.javaClass.classLoader)
        return back.getParcelableExtra("Data")!!
    }

    @Test
    fun goodsInfoSurvivesAnIntentParcel() {
        val goods = GoodsInfo(7, "风扇", "黑鲨", "风冷", 12.5f, 88.5f, 40f, "img/fan_1.png", 99.9f, "https://shop.example.com/goods/7", true)
        // All eleven constructor values go through the parcel and are compared with GoodsInfo's
        // equals.
        assertEquals(goods, roundTrip(goods))
    }
}
