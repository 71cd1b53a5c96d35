/*
 * Covers adding a socket device, end to end, through Robolectric shadows of Bluetooth, Wi-Fi and
 * connectivity. Two tests start from the Smart tab's add button and reach
 * ConfigDeviceBluetoothActivity: one scans, lists and connects over BLE and then asks for Wi-Fi
 * details; the other hands the search to ConfigDeviceScanActivity and takes its result back. A
 * third sends the Wi-Fi details over TCP to a RadiatorSocket hotspot from ConfigDeviceNetActivity.
 * The last checks that DeviceHelper connects only to a record carrying the right key and name. The
 * provisioning flows all end in the same three checks: the page finishes, exactly one
 * BindDeviceSuccess is posted, and the server lists the device under the user. Between tests, the
 * EventBus default instance is replaced and BleManager is destroyed.
 */
package com.obvarix.liangdu

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.BleManager
import com.obvarix.liangdu.helper.DeviceCallBack
import com.obvarix.liangdu.helper.DeviceHelper
import com.obvarix.liangdu.model.MessageEvent
import com.obvarix.liangdu.model.UserDevices
import com.obvarix.liangdu.model.UserInfo
import com.obvarix.liangdu.net.NetHelper
import host.RadiatorSocket
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class AddDeviceTest {
    /** Receives the app's EventBus posts (public: EventBus calls it by reflection). */
    class PostedEvents {
        /**
         * Keeps messages in posting order. Tests compare it with a one-element list, so a
         * duplicate BindDeviceSuccess fails them.
         */
        val got = mutableListOf<String>()
        @Subscribe fun on(e: MessageEvent) { got += e.message }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new AddDeviceTest for every test method, so this initializer runs once per
     * test. Clearing EventBus's private static defaultInstance makes getDefault() create a new bus
     * with only this subscriber.
     */
    private val events = PostedEvents().also {
        // a new process's bus: Smart tabs that earlier tests left open must not answer this test's
        // BindDeviceSuccess (they would start a BLE scan of their own into the next test)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        EventBus.getDefault().register(it)
    }
    /**
     * Handed to every RadiatorSocket as its broker address, a loopback TCP URL on port 1.
     */
    private val noBroker = "tcp://127.0.0.1:1"

    @After
    fun tearDown() {
        // BleManager is a process-wide singleton. Destroying it ends this test's scans and
        // connections before the next test uses Bluetooth.
        BleManager.getInstance().destroy()
        EventBus.getDefault().unregister(events)
    }

    /**
     * The Smart tab's add button: signed out it opens the login page; signed in as [phone], the way
     * picked in its list (0 Wi-Fi details, 1 the scan page) gives the page it opens.
     */
    private fun addFromSmartTab(phone: String, way: Int): Pair<UserInfo, Intent> {
        // Hosts.coreService() is called before MainActivity is built.
        Hosts.coreService()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.binding.rbTab.check(R.id.rbSmart)
        // Idling lets the Smart tab's fragment attach, so ivAdd exists before findViewById looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle()
        // The first click happens while signed out and must open LoginActivity; only after signIn
        // does the same click show the list of ways.
        main.findViewById<View>(R.id.ivAdd).performClick()
        Hosts.opened(main, LoginActivity::class.java)
        val user = Hosts.signIn(phone)
        main.findViewById<View>(R.id.ivAdd).performClick()
        // way is the list index, so 0 and 1 reach different flows inside
        // ConfigDeviceBluetoothActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way)
        val intent = Hosts.opened(main, ConfigDeviceBluetoothActivity::class.java)
        // Destroying MainActivity takes its Smart tab off EventBus before the bind happens.
        controller.pause().stop().destroy() // off EventBus
        return user to intent
    }

    @Test
    fun bleAddWithWifiDetailsBindsTheSocket() {
        Hosts.useServer()
        val (user, page) = addFromSmartTab("13800000051", 0)
        bluetoothOn()
        val controller = Robolectric.buildActivity(ConfigDeviceBluetoothActivity::class.java, page).setup()
        val activity = controller.get()
        // permission refused: no scan
        activity.binding.tvOpenLanya.performClick()
        answerPermissions(activity, false)
        assertEquals("未获取权限", ShadowToast.getTextOfLatestToast())
        assertNull(dialogWith(R.id.rvDevice))
        // granted while the socket is off: the scan ends with nothing and the sheet closes
        activity.binding.tvOpenLanya.performClick()
        answerPermissions(activity, true)
        Hosts.waitUntil { dialogWith(R.id.rvDevice) != null }
        // The empty scan ends only on the app's timer, so the looper clock has to move
        // (advanceUntil), not just be polled.
        advanceUntil { dialogWith(R.id.rvDevice) == null }
        // the socket advertises: listed, picked, connected, then the Wi-Fi sheet
        val socket = RadiatorSocket(PRODUCT_KEY, "LDSOCKET0051", Hosts.server.url, noBroker)
        socket.advertise()
        activity.binding.tvOpenLanya.performClick()
        val list = dialogWith(R.id.rvDevice)!!.findViewById<RecyclerView>(R.id.rvDevice)
        // The RecyclerView binds its first row only after the scan reports the socket, so the test
        // waits for that view holder.
        Hosts.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(socket.bleName, row.findViewById<TextView>(R.id.name).text.toString())
        // Tapping the row's lldevice view connects to that device; the Wi-Fi sheet appears once
        // the connection is set up.
        row.findViewById<View>(R.id.lldevice).performClick()
        // Waits for both the sheet and the activity's log line 成功打开通知, so notifications are on
        // before anything is written.
        Hosts.waitUntil { dialogWith(R.id.tvStartConfigNet) != null && logged("成功打开通知") }
        assertTrue(logged("256")) // the MTU answer
        val sheet = dialogWith(R.id.tvStartConfigNet)!!
        sheet.findViewById<EditText>(R.id.etWifiName).setText("家里WiFi")
        sheet.findViewById<EditText>(R.id.etWifiPsw).setText("pass1234")
        sheet.findViewById<View>(R.id.tvStartConfigNet).performClick()
        // Waits until the socket has decoded an SSID and the app shows 数据写入中.
        Hosts.waitUntil { socket.ssid.isNotEmpty() && dialogShowing("数据写入中") }
        // UTF-8 bytes through the hex form, one line ending in CR LF
        assertEquals("家里WiFi", socket.ssid)
        // deviceList[0] is the socket picked from the list; its GATT's latest write must be the
        // whole JSON line.
        val gatt = BleManager.getInstance().getBluetoothGatt(activity.deviceList[0])
        assertArrayEquals("{\"ssid\":\"家里WiFi\",\"password\":\"pass1234\"}\r\n".toByteArray(Charsets.UTF_8),
            shadowOf(gatt).latestWrittenBytes)
        // The page finishes only after the bind and the app's delays, so the clock is advanced.
        advanceUntil { activity.isFinishing }
        assertEquals(listOf("BindDeviceSuccess"), events.got)
        assertEquals(listOf("LDSOCKET0051/$PRODUCT_KEY"), boundDevices(user.id))
        controller.destroy()
        Hosts.waitUntil { logged("true") } // disconnected on leaving, actively
        socket.stop()
    }

    @Test
    fun scanPageFindsConnectsAndBindsTheSocket() {
        Hosts.useServer()
        val (user, page) = addFromSmartTab("13800000052", 1)
        bluetoothOn()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION)
        val socket = RadiatorSocket(PRODUCT_KEY, "LDSOCKET0052", Hosts.server.url, noBroker)
        socket.maxMtu = 23 // the MTU stays small: its answer comes in 20-byte notifications
        shadowOf(socket.advertise()).setGattConnectionInterceptor { } // seen, but not taking connections yet
        val bt = Robolectric.buildActivity(ConfigDeviceBluetoothActivity::class.java, page).setup().get()
        bt.binding.tvOpenLanya.performClick()
        // With way 1, the same button opens ConfigDeviceScanActivity for a result instead of
        // showing the sheet; this test grants the permissions beforehand rather than answering a
        // request.
        val started = shadowOf(bt).nextStartedActivityForResult
        assertEquals(ConfigDeviceScanActivity::class.java.name, started.intent.component!!.className)
        val scan = Robolectric.buildActivity(ConfigDeviceScanActivity::class.java, started.intent).setup().get()
        // connect timeout and one retry: the page offers to reconnect
        advanceUntil { scan.binding.btRescan.visibility == View.VISIBLE }
        assertEquals("连接不到您的设备", scan.binding.tvTip1.text.toString())
        assertEquals("重新连接", scan.binding.btRescan.text.toString())
        // Advertising again replaces the first advertisement, whose interceptor ignored
        // connections, so the retry can connect.
        socket.advertise()
        scan.binding.btRescan.performClick()
        // Polls until the success view shows; clScanning is then gone and the button reads 确认返回.
        Hosts.waitUntil { scan.binding.clSuccess.visibility == View.VISIBLE }
        assertEquals(View.GONE, scan.binding.clScanning.visibility)
        assertEquals("确认返回", scan.binding.btRescan.text.toString())
        scan.binding.btRescan.performClick()
        assertTrue(scan.isFinishing)
        // Robolectric does not carry results between activities, so the scan page's result code
        // and Intent are handed to bt by hand.
        shadowOf(bt).receiveResult(started.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        // the BLE-only details go over and the socket is bound
        advanceUntil { bt.isFinishing }
        // This path sends the fixed SSID BLEMODE-0099 instead of details typed by the user.
        assertEquals("BLEMODE-0099", socket.ssid)
        assertEquals(listOf("BindDeviceSuccess"), events.got)
        assertEquals(listOf("LDSOCKET0052/$PRODUCT_KEY"), boundDevices(user.id))
    }

    @Test
    fun hotspotAddSendsWifiDetailsOverTcpAndBinds() {
        Hosts.useServer()
        val user = Hosts.signIn("13800000053")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val socket = RadiatorSocket(PRODUCT_KEY, "LDSOCKET0053", Hosts.server.url, noBroker)
        // The app dials Config.HOTSPOT_HOST and HOTSPOT_PORT, so pointing them at loopback and the
        // socket's hotspot port makes it reach this socket.
        Config.HOTSPOT_HOST = "127.0.0.1"
        Config.HOTSPOT_PORT = socket.startHotspot()
        // The phone starts on the home network; its SSID prefills the sheet.
        joinWifi("HomeNet")
        val controller = Robolectric.buildActivity(ConfigDeviceNetActivity::class.java).setup()
        val activity = controller.get()
        activity.binding.tvConfigNet.performClick()
        val sheet = dialogWith(R.id.tvStartConfigNet)!!
        assertEquals("HomeNet", sheet.findViewById<EditText>(R.id.etWifiName).text.toString())
        sheet.findViewById<EditText>(R.id.etWifiPsw).setText("pass1234")
        sheet.findViewById<View>(R.id.tvStartConfigNet).performClick()
        // Starting the configuration sends the user to the system Wi-Fi settings to join the
        // device's hotspot.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // back from settings still on the home network: nothing is sent
        controller.pause().resume()
        // Still on HomeNet on return, so the app refuses with 设备wifi不正确 and sends nothing.
        assertEquals("设备wifi不正确", ShadowToast.getTextOfLatestToast())
        // on a hotspot whose service does not answer: the provisioning dialog fails and closes
        val hotspot = Config.HOTSPOT_PORT
        // Binding port 0 picks a free loopback port; use closes the socket again, so the app finds
        // nothing listening on that port.
        Config.HOTSPOT_PORT = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        // An SSID the app accepts as the device's hotspot, so the failure below comes from the TCP
        // connection, not from the name check.
        joinWifi("LIANGDU_0053")
        controller.pause().resume()
        // Waits for the 配网失败，请重试 toast and for the 配网中 dialog to close.
        advanceUntil { ShadowToast.getTextOfLatestToast().startsWith("配网失败，请重试") && !dialogShowing("配网中") }
        // on the socket's hotspot: the details go over TCP and the socket is bound
        Config.HOTSPOT_PORT = hotspot
        controller.pause().resume()
        advanceUntil { activity.isFinishing }
        assertEquals("HomeNet", socket.ssid)
        assertEquals(listOf("BindDeviceSuccess"), events.got)
        assertEquals(listOf("LDSOCKET0053/$PRODUCT_KEY"), boundDevices(user.id))
        socket.stop()
    }

    @Test
    fun deviceHelperConnectsOnlyTheRecordCarryingTheDeviceKeyAndName() {
        bluetoothOn()
        val socket = RadiatorSocket(PRODUCT_KEY, "LDSOCKET0054", "http://127.0.0.1:1/", noBroker)
        // The exact advertisement bytes the socket would send, reused below to build the
        // look-alikes.
        val record = socket.scanRecordBytes()
        // look-alikes: the socket's record under a name without LIANDU, a LIANDU record cut short of the name
        lookAlike("11:22:33:44:55:01", "RADIATOR_01", record)
        // copyOf(44) keeps only the first 44 bytes of the record, so the advertised name is cut
        // short.
        lookAlike("11:22:33:44:55:02", "LIANDU_0002", record.copyOf(44))
        val device = UserDevices(1, 1, socket.deviceName, socket.productKey, "", false, socket.topic)
        val got = mutableListOf<String>()
        val callBack = object : DeviceCallBack {
            override fun deviceMessageArrived(topic: String, data: JSONObject) { got += "$topic $data" }
        }
        val helper = DeviceHelper.instance
        // Only the look-alikes are advertised at this point, so connect must give up with 连接失败 and
        // stay disconnected.
        helper.connect(device, callBack, socket.topic, JSONObject())
        // toastText reads the message even when the toast uses a custom view.
        advanceUntil { toastText() == "连接失败" }
        assertFalse(helper.isConnected)
        // the socket itself is matched; the message goes as one hex-encoded line and its answer comes back
        socket.advertise()
        helper.connect(device, callBack, socket.topic, JSONObject().put("switch", 1))
        Hosts.waitUntil { got.isNotEmpty() }
        // single() also fails if more than one reply arrived.
        assertEquals("${socket.topic}/get_reply {\"switch\":1}", got.single())
        assertTrue(socket.isOn)
        // org.json's JSONObject writes / as \/, so the topic appears with escaped slashes in the
        // bytes written.
        val line = "{\"topic\":\"\\/$PRODUCT_KEY\\/LDSOCKET0054\\/user\",\"msg\":{\"switch\":1}}\r\n"
        // mConnectBleDevice is the device the helper connected to; its GATT's latest write must be
        // this line.
        assertArrayEquals(line.toByteArray(), shadowOf(BleManager.getInstance().getBluetoothGatt(helper.mConnectBleDevice)).latestWrittenBytes)
        helper.disConnect()
        // disConnect returns before the link closes, so the test polls isConnected.
        Hosts.waitUntil { !helper.isConnected }
    }

    private fun bluetoothOn() = shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)

    /** Runs the main looper with its clock moving on, for the app's and FastBle's timeouts and delays. */
    private fun advanceUntil(cond: () -> Boolean) =
        Hosts.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); cond() }

    /** The user's answer to the activity's last permission request, dispatched as the system does (which also ends the request). */
    private fun answerPermissions(activity: Activity, grant: Boolean) {
        // The last request's permissions and requestCode are reused, so the reply matches the
        // request the activity made.
        val req = shadowOf(activity).lastRequestedPermission
        if (grant) shadowOf(app).grantPermissions(*req.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The extra names are read by reflection from PackageManager, the names
        // dispatchRequestPermissionsResult reads.
        fun extra(name: String) = PackageManager::class.java.getField(name).get(null) as String
        val data = Intent().putExtra(extra("EXTRA_REQUEST_PERMISSIONS_NAMES"), req.requestedPermissions)
            .putExtra(extra("EXTRA_REQUEST_PERMISSIONS_RESULTS"), IntArray(req.requestedPermissions.size) { result })
        // Calls Activity's dispatchRequestPermissionsResult by reflection; idling afterwards runs
        // any work the app posted from its permission callback.
        Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, req.requestCode, data)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialogWith(id: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    private fun dialogShowing(text: String) = ShadowDialog.getShownDialogs().any { d ->
        d.isShowing && d.window!!.decorView.let { v -> ArrayList<View>().also { v.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
    }

    /**
     * Matches whole log messages under the ConfigDeviceBluetoothActivity tag.
     */
    private fun logged(msg: String) = ShadowLog.getLogsForTag("ConfigDeviceBluetoothActivity").any { it.msg == msg }

    private fun toastText(): String? = ShadowToast.getLatestToast()?.let {
        // getTextOfLatestToast gives null for a toast built with its own view; the text is then
        // read from android.R.id.message in that view.
        ShadowToast.getTextOfLatestToast() ?: it.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    private fun joinWifi(ssid: String) {
        val wifi = app.getSystemService(WifiManager::class.java)
        // Wi-Fi must be enabled, connected in ConnectivityManager and carry the SSID, so every
        // check the app makes sees the same network.
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLED)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
    }

    private fun lookAlike(address: String, name: String, bytes: ByteArray) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        // ScanRecord.parseFromBytes is not public, so it is called by reflection to turn raw bytes
        // into a ScanRecord.
        val record = ScanRecord::class.java.getDeclaredMethod("parseFromBytes", ByteArray::class.java)
            .apply { isAccessible = true }.invoke(null, bytes) as ScanRecord
        // Adds the look-alike to the shadow scanner's results at RSSI -60 under the given address
        // and name.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, record, -60, System.nanoTime()))
    }

    private fun boundDevices(userId: Int): List<String> {
        var devices: List<UserDevices>? = null
        // Reads the bindings back from the server, so the check sees what was stored, formatted as
        // device_name/product_key.
        NetHelper.instance.getBindDevice(mapOf("userid" to userId), { devices = it }, {})
        Hosts.waitUntil { devices != null }
        return devices!!.map { it.device_name + "/" + it.product_key }
    }

    private companion object {
        /**
         * Used both as the socket's product key and in the expected binding, so the two must
         * match.
         */
        const val PRODUCT_KEY = "a1LdRadiatr"
    }
}
