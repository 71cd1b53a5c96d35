package com.obvarix.liangdu

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.LineChart
import com.hjq.window.EasyWindow
import com.obvarix.liangdu.adapter.PhoneCpuStatusAdapter
import com.obvarix.liangdu.fragment.DataFragment
import com.obvarix.liangdu.helper.InfoHelper
import com.obvarix.liangdu.service.CoreService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class DataTabTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun main(): MainActivity {
        Hosts.coreService()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun lastY(chart: LineChart) = chart.data.dataSets[0].entries.last().y

    /** Floating windows on screen (overlay windows only, not the activities' own). */
    private fun windows() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views
        .filter { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }

    private fun View.msg() = findViewById<TextView>(R.id.tvMsg).text.toString()

    /** Which of the three window layouts a window shows: 1 a lone text, 2 label + text, 3 icon + text. */
    private fun View.style() = (this as ViewGroup).run { if (childCount == 1) 1 else if (getChildAt(0) is ImageView) 3 else 2 }

    @Test
    fun dataTabShowsLiveTemperaturesCoreChartsAndFrontBanner() {
        Hosts.useServer()
        val activity = main()
        // battery: value, status word and chart follow the battery broadcasts through CoreService
        Hosts.waitUntil { activity.text(R.id.tcBatteryTemp) == "31℃" }
        assertEquals("良好", activity.text(R.id.tvBatteryTempStatus))
        Hosts.battery(455)
        Hosts.waitUntil { activity.text(R.id.tcBatteryTemp) == "45℃" }
        assertEquals("严重", activity.text(R.id.tvBatteryTempStatus))
        val chart = activity.findViewById<LineChart>(R.id.lcBatteryTemp)
        assertEquals(45f, lastY(chart))
        // the newest point is labelled with its own time (mm:ss)
        val label = chart.xAxis.valueFormatter.getFormattedValue(chart.data.dataSets[0].entries.last().x)
        assertTrue(label, label.matches(Regex("\\d\\d:\\d\\d")))
        // CPU temperature and one frequency chart per core arrive on the service's tick
        Hosts.waitUntil { activity.text(R.id.tcCpuTemp).matches(Regex("\\d+℃")) }
        assertTrue(activity.text(R.id.tvCpuTempStatus) in listOf("良好", "发热", "严重"))
        val cores = activity.findViewById<RecyclerView>(R.id.rvCpuFreq)
        assertEquals(InfoHelper.getInstance().numCores, cores.adapter!!.itemCount)
        val first = cores.findViewHolderForAdapterPosition(0) as PhoneCpuStatusAdapter.PhoneCpuStatusViewHolder
        Hosts.waitUntil { first.tvCpuFreq.text.endsWith(" Mhz") }
        assertEquals("核心 1", first.tvTitle.text.toString())
        assertTrue(first.lcCpuFreq.data.entryCount > 0)
        // the front-page banner: one page per front ad, a tap opens the ad's link
        val banner = activity.findViewById<ViewPager>(R.id.vpBanner)
        Hosts.waitUntil { banner.adapter?.count == 2 && banner.childCount > 0 }
        val page = banner.getChildAt(0)
        page.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(page.tag.toString().startsWith("https://shop.example.com/ad/"))
        assertEquals(page.tag, opened.data.toString())
    }

    @Test
    fun temperatureStatusBandsHiddenTabAndBannerFallback() {
        Config.URL = "http://127.0.0.1:1/"
        val activity = main()
        val data = activity.supportFragmentManager.fragments.first { it is DataFragment } as DataFragment
        // battery bands: <=36 good, above it warm, from 42 severe (tenths of a degree, as the phone sends them)
        for ((tenths, word) in listOf(360 to "良好", 361 to "发热", 419 to "发热", 420 to "严重")) {
            Hosts.battery(tenths)
            Hosts.waitUntil { activity.text(R.id.tvBatteryTempStatus) == word && activity.text(R.id.tcBatteryTemp) == "${tenths / 10}℃" }
        }
        // CPU bands: <=40 good, above it warm (the label truncates), from 60 severe
        for ((temp, word) in listOf(40f to "良好", 40.7f to "发热", 59.9f to "发热", 60f to "严重")) {
            data.onCpuTemp(temp)
            assertEquals(word, activity.text(R.id.tvCpuTempStatus))
            assertEquals("${temp.toInt()}℃", activity.text(R.id.tcCpuTemp))
        }
        // a hidden Data tab leaves its values alone
        activity.binding.rbTab.check(R.id.rbDevice)
        Hosts.waitUntil { data.isHidden }
        val cpu = activity.text(R.id.tcCpuTemp)
        data.onCpuTemp(99f)
        data.onBatteryTemp(99f)
        assertEquals(cpu, activity.text(R.id.tcCpuTemp))
        assertEquals("42℃", activity.text(R.id.tcBatteryTemp))
        // no server: the banner falls back to the one built-in page
        Hosts.waitUntil { activity.findViewById<ViewPager>(R.id.vpBanner).adapter?.count == 1 }
    }

    @Test
    fun iconTapAsksOverlayPermissionThenShowsDraggableWindowInChosenLayout() {
        Hosts.useServer()
        val activity = main()
        val battery = activity.findViewById<View>(R.id.ivBattery)
        // without overlay permission the settings screen is asked for and no window shows
        ShadowSettings.setCanDrawOverlays(false)
        battery.performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", asked.intent.action)
        assertTrue(windows().isEmpty())
        // permission granted on that screen: coming back shows the battery window with the live value
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null)
        Hosts.waitUntil { windows().size == 1 }
        val window = windows().single()
        assertEquals(1, window.style())
        Hosts.waitUntil { window.msg() == "31.5℃" }
        Hosts.battery(405)
        Hosts.waitUntil { window.msg() == "40℃" }
        // tapping the selected icon again closes it
        battery.performClick()
        assertTrue(windows().isEmpty())
        // the CPU icon shows the CPU temperature window
        activity.findViewById<View>(R.id.ivCpuTemp).performClick()
        assertTrue(activity.findViewById<View>(R.id.ivCpuTemp).isSelected)
        Hosts.waitUntil { windows().singleOrNull()?.msg()?.matches(Regex("\\d+℃")) == true }
        // Settings > icon: each choice is saved and reopens the window in its layout
        val icons = Robolectric.buildActivity(IconActivity::class.java).setup().get()
        for ((id, style) in listOf(R.id.iv3 to 3, R.id.iv2 to 2, R.id.iv1 to 1)) {
            icons.findViewById<View>(id).performClick()
            assertEquals("$style", LdApp.instance().getStringValue(Config.TAG_ICON_TYPE))
            assertEquals(style, windows().single().style())
        }
        // permission taken back; back from the settings screen without granting it: it is not opened again
        ShadowSettings.setCanDrawOverlays(false)
        battery.performClick()
        val again = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        EasyWindow.recycleAll()
    }

    @Test
    fun coreServiceNotificationShowsCpuAndBatteryTemperature() {
        val service = Hosts.coreService()
        assertTrue(shadowOf(service).lastForegroundNotification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        val nm = app.getSystemService(NotificationManager::class.java)
        val posted = { nm.activeNotifications.single { it.id == shadowOf(service).lastForegroundNotificationId } }
        val shown = { id: Int -> posted().notification.contentView.apply(app, FrameLayout(app)).findViewById<TextView>(id).text.toString() }
        val first = posted().postTime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // a new battery reading re-posts the notification with it
        Hosts.battery(405)
        Hosts.waitUntil { posted().postTime > first && shown(R.id.tvBattery) == "40/100℃" }
        assertTrue(shown(R.id.tvCpu).matches(Regex("(--|\\d+)/100℃")))
        // destroying the service ends its monitor thread
        val monitor = CoreService::class.java.getDeclaredField("monitor").apply { isAccessible = true }.get(service) as Thread
        service.onDestroy()
        monitor.join(5000)
        assertFalse(monitor.isAlive)
    }
}
