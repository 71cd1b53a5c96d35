package com.obvarix.liangdu

import android.app.Dialog
import android.app.TimePickerDialog
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.fragment.SmartFragment
import com.obvarix.liangdu.model.UserDevices
import com.obvarix.liangdu.model.UserInfo
import com.obvarix.liangdu.net.NetHelper
import com.obvarix.liangdu.service.CoreService
import com.obvarix.liangdu.SmartSteps.bind
import com.obvarix.liangdu.SmartSteps.open
import com.obvarix.liangdu.SmartSteps.startTemps
import com.obvarix.liangdu.SmartSteps.tick
import host.RadiatorSocket
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration
import kotlin.concurrent.thread
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Steps the Smart tab tests share. */
internal object SmartSteps {
    /** Waits like Hosts.waitUntil while the main looper's clock moves on (the app posts delayed work). */
    fun tick(cond: () -> Boolean) =
        Hosts.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); cond() }

    /**
     * Binds [socket] to [user] as the add-device screens do after provisioning. Their
     * "BindDeviceSuccess" event is left out: Smart tabs other tests left open would answer it too.
     */
    fun bind(user: UserInfo, socket: RadiatorSocket) {
        var done = false
        NetHelper.instance.bindDevice(mapOf("userid" to user.id, "device_name" to socket.deviceName,
            "product_key" to socket.productKey), { done = true }, { throw AssertionError("bind") })
        Hosts.waitUntil { done }
    }

    /** Opens the settings icon's start-temperature dialog and sets CPU and battery on its bars. */
    fun startTemps(v: View, cpu: Int, battery: Int): Dialog {
        v.findViewById<View>(R.id.ivSetting).performClick()
        return ShadowDialog.getLatestDialog().apply {
            findViewById<SeekBar>(R.id.sbCPUTemp).progress = cpu
            findViewById<SeekBar>(R.id.sbBatteryTemp).progress = battery
        }
    }

    /** MainActivity on its Smart tab. The service's own 2 s CPU readings would race the test's, so it hands them in itself. */
    fun open(service: CoreService): Pair<ActivityController<MainActivity>, SmartFragment> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().binding.rbTab.check(R.id.rbSmart)
        shadowOf(Looper.getMainLooper()).idle()
        val frag = controller.get().supportFragmentManager.fragments.single { it is SmartFragment } as SmartFragment
        service.unRegister(frag)
        return controller to frag
    }
}

@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // room for the on/off records
@RunWith(RobolectricTestRunner::class)
class SmartTest {
    @Test
    fun smartTabSwitchesOverMqttAndBleRenamesDeletesAndSetsAutoSwitching() {
        Hosts.useServer(mqtt = true)
        val service = Hosts.coreService()
        val user = Hosts.signIn("13800000171")
        // the phone's id, which the tab's MQTT client takes as its client id
        Settings.Secure.putString(LdApp.instance().contentResolver, Settings.Secure.ANDROID_ID, "ld0171")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val online = RadiatorSocket("a1LdRadiatr", "LDSOCKET0171", Hosts.server.url, Hosts.broker.url)
        val ble = RadiatorSocket("a1LdRadiatr", "LDSOCKET0172", Hosts.server.url, Hosts.broker.url)
        Config.PRODUCT_KEY_RADIATOR = online.productKey
        online.goOnline()
        bind(user, online)
        ble.advertise()
        bind(user, ble)
        val (controller, frag) = open(service)
        try {
            val v = frag.requireView()
            val sw = v.findViewById<TextView>(R.id.tvSwitch)
            val devices = v.findViewById<RecyclerView>(R.id.rvDevice)
            val records = v.findViewById<RecyclerView>(R.id.rvOpenOn)
            fun name() = devices.getChildAt(0)?.findViewById<TextView>(R.id.tvDeviceName)?.text.toString()
            fun answered(n: Int, on: Boolean, socket: RadiatorSocket) {
                tick { records.adapter!!.itemCount == n && sw.text == (if (on) "开" else "关") }
                assertEquals(on, socket.isOn)
                tick { records.getChildAt(0)?.findViewById<TextView>(R.id.tv)?.text == sw.text }
            }

            // the bound sockets are listed, the first asked for its state over MQTT; the switch turns it on and off
            tick { name() == "散热器插座" && devices.childCount == 2 }
            assertEquals("在线(LDSOCKET0171)", devices.getChildAt(0).findViewById<TextView>(R.id.tvDeviceStatus).text)
            answered(1, false, online)
            sw.performClick()
            answered(2, true, online)
            // the broker drops the tab's connection (a new one takes its client id): the switch reconnects
            MqttAsyncClient(Hosts.broker.url, "ld0171", MemoryPersistence()).run { connect().waitForCompletion(); disconnect().waitForCompletion(); close() }
            val t = System.currentTimeMillis()
            tick { System.currentTimeMillis() > t + 300 }
            sw.performClick()
            answered(3, false, online)

            // delete it through the row's dialog: the other one, not online, is reached over BLE
            devices.getChildAt(0).findViewById<TextView>(R.id.tvDeviceName).performClick()
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvDelete).performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            tick { devices.adapter!!.itemCount == 1 && devices.childCount == 1 }
            answered(4, false, ble)
            sw.performClick()
            answered(5, true, ble)
            sw.performClick()
            answered(6, false, ble)

            // rename it through the row's dialog; the server keeps the new name
            devices.getChildAt(0).findViewById<TextView>(R.id.tvDeviceName).performClick()
            val input = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.etInput)
            input.setText("客厅插座")
            input.onEditorAction(EditorInfo.IME_ACTION_DONE)
            tick { name() == "客厅插座" }
            var listed: List<UserDevices>? = null
            NetHelper.instance.getBindDevice(mapOf("userid" to user.id), { listed = it }, {})
            tick { listed != null }
            assertEquals(listOf("LDSOCKET0172" to "客厅插座"), listed!!.map { it.device_name to it.alias })

            // start temperatures (CPU 60, battery 40) and the window 00:00-23:59
            val cpuDialog = startTemps(v, 60, 40)
            assertEquals("CPU启动温度 60", cpuDialog.findViewById<TextView>(R.id.tv3).text)
            cpuDialog.findViewById<TextView>(R.id.tvOk).performClick()
            assertEquals("CPU启动温度 60℃    电池启动温度 40℃", v.findViewById<TextView>(R.id.tvTemp).text)
            for ((view, h, m) in listOf(Triple(R.id.tvStartTime, 0, 0), Triple(R.id.tvEndTime, 23, 59))) {
                v.findViewById<TextView>(view).performClick()
                val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
                picker.updateTime(h, m)
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            assertEquals("00:00", v.findViewById<TextView>(R.id.tvStartTime).text)
            assertEquals("23:59", v.findViewById<TextView>(R.id.tvEndTime).text)
        } finally {
            controller.pause().stop().destroy() // off EventBus, so later tests' events don't reach it
            online.stop()
        }
    }

    @Test
    fun switchTapsWhileTheBrokerHasNotAnsweredStartNoFurtherConnections() {
        Hosts.useServer(mqtt = true)
        val service = Hosts.coreService()
        val user = Hosts.signIn("13800000173")
        val online = RadiatorSocket("a1LdRadiatr", "LDSOCKET0173", Hosts.server.url, Hosts.broker.url)
        Config.PRODUCT_KEY_RADIATOR = online.productKey
        online.goOnline()
        bind(user, online)
        // a broker that takes connections and has not answered them yet
        val silent = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        val accepted = java.util.Collections.synchronizedList(mutableListOf<Socket>())
        thread(isDaemon = true) { runCatching { while (true) accepted.add(silent.accept()) } }
        Config.MQTT_URL = "tcp://127.0.0.1:${silent.localPort}"
        val (controller, frag) = open(service)
        try {
            tick { accepted.size == 1 }
            val sw = frag.requireView().findViewById<TextView>(R.id.tvSwitch)
            sw.performClick()
            sw.performClick()
            val t = System.currentTimeMillis()
            tick { accepted.size > 1 || System.currentTimeMillis() > t + 1000 }
            assertEquals(1, accepted.size)
        } finally {
            controller.pause().stop().destroy()
            silent.close()
            accepted.forEach { it.close() }
            Config.MQTT_URL = Hosts.broker.url
            online.stop()
        }
    }
}
