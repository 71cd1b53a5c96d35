// Stand-in for the LIANDU radiator smart socket (the device the app adds and switches): one on/off
// state reached through three faces - a BLE peripheral under Robolectric's Bluetooth shadows, the
// TCP service of its Wi-Fi hotspot (provisioning), and an MQTT client on the broker once it has
// been given a Wi-Fi network. Messages: {} asks the state, {"switch":1|0} sets it; every answer is
// {"switch":state} on topic T/get_reply, T = /<productKey>/<deviceName>/user.
package host

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.robolectric.Shadows.shadowOf

/**
 * [productKey] must be 11 and [deviceName] 12 ASCII characters: the scan record carries them at
 * fixed offsets (22..32 and 33..44) where the app reads them back.
 */
class RadiatorSocket(
    val productKey: String,
    val deviceName: String,
    private val serverUrl: String,
    private val brokerUrl: String,
    private val hotspotPort: Int = 0
) {
    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
        val WRITE_UUID: UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
        val NOTIFY_UUID: UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb")
        val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        /** The SSID the app sends when it provisions over BLE only (the device stays off Wi-Fi). */
        const val BLE_MODE_SSID = "BLEMODE-"
    }

    /** The socket's one state, whichever face changed it. */
    @Volatile var isOn = false
        private set
    /** The network it was last given ("" until provisioned). */
    @Volatile var ssid = ""
        private set
    val topic get() = "/$productKey/$deviceName/user"
    /** The largest ATT MTU it agrees to; a notification carries at most MTU - 3 bytes (23 until raised). */
    var maxMtu = 517
    /** Advertised name, also carried in the scan record at bytes 5..15. */
    val bleName = ("LIANDU_" + deviceName.takeLast(4)).padEnd(11).take(11)
    val address = "4C:44:" + String.format("%08X", deviceName.hashCode()).chunked(2).joinToString(":")

    private var hotspot: ServerSocket? = null
    private var mqtt: MqttAsyncClient? = null
    private val brokerLock = Any()

    // ---- state -------------------------------------------------------------------------------

    /** Applies {"switch":1|0} (anything else only asks) and returns the state answer. */
    @Synchronized
    fun answer(msg: JsonObject?): JsonObject {
        val sw = msg?.get("switch")
        if (sw != null && sw.isJsonPrimitive) isOn = sw.asInt == 1
        return JsonObject().apply { addProperty("switch", if (isOn) 1 else 0) }
    }

    /** Answer to the Wi-Fi details {"ssid":..,"password":..}: res -1 without an ssid. */
    fun configure(json: JsonObject): JsonObject {
        val s = json.get("ssid")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        val reply = JsonObject()
        if (s.isEmpty()) {
            reply.addProperty("res", -1)
            return reply
        }
        reply.addProperty("res", 0)
        reply.addProperty("device_name", deviceName)
        reply.addProperty("product_key", productKey)
        ssid = s
        if (!s.startsWith(BLE_MODE_SSID)) Thread({ goOnline() }, "radiator-wifi").start()
        return reply
    }

    private fun parse(text: String): JsonObject? =
        try { JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject } catch (e: Exception) { null }

    private fun log(msg: String) = println("[RadiatorSocket $deviceName] $msg")

    // ---- MQTT face ---------------------------------------------------------------------------

    /** Joins the broker (as a device on Wi-Fi does), answers on T/get_reply and tells the server it is online. */
    fun goOnline(): Unit = synchronized(brokerLock) {
        if (mqtt?.isConnected == true) return
        try {
            val client = MqttAsyncClient(brokerUrl, "radiator-$deviceName", MemoryPersistence())
            client.connect(MqttConnectOptions().apply { isCleanSession = true; isAutomaticReconnect = true }).waitForCompletion(10_000)
            client.subscribe("$topic/get", 0, null, null) { _, message ->
                val reply = answer(parse(String(message.payload, Charsets.UTF_8)))
                log("mqtt ${String(message.payload, Charsets.UTF_8)} -> $reply")
                client.publish("$topic/get_reply", reply.toString().toByteArray(Charsets.UTF_8), 0, false)
            }.waitForCompletion(10_000)
            mqtt = client
            log("online on $brokerUrl, topic $topic")
            tellServer(true)
        } catch (e: Exception) {
            log("cannot go online: $e")
        }
    }

    private fun tellServer(online: Boolean) {
        val form = listOf("product_key" to productKey, "device_name" to deviceName, "online" to if (online) "1" else "0")
            .joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }
        val c = URL(serverUrl + "device/online").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(form.toByteArray()) }
        c.inputStream.use { it.readBytes() }
        c.disconnect()
    }

    // ---- TCP face (the hotspot) --------------------------------------------------------------

    /** Listens on 127.0.0.1 (the hotspot address a run sets in Config.HOTSPOT_HOST); returns the port. */
    fun startHotspot(): Int {
        val server = ServerSocket(hotspotPort, 5, InetAddress.getByName("127.0.0.1"))
        hotspot = server
        Thread({
            while (!server.isClosed) {
                try {
                    server.accept().use { s ->
                        s.soTimeout = 10_000
                        val input = s.getInputStream()
                        val buf = ByteArrayOutputStream()
                        val chunk = ByteArray(2048)
                        var json: JsonObject? = null
                        // The app writes one JSON object with no line end and waits for the answer.
                        while (json == null) {
                            val n = input.read(chunk)
                            if (n < 0) break
                            buf.write(chunk, 0, n)
                            json = parse(buf.toString("UTF-8").trim())
                        }
                        if (json != null) {
                            val reply = configure(json)
                            log("hotspot $json -> $reply")
                            s.getOutputStream().write(reply.toString().toByteArray(Charsets.UTF_8))
                            s.getOutputStream().flush()
                        }
                    }
                } catch (e: Exception) {
                    if (!server.isClosed) log("hotspot: $e")
                }
            }
        }, "radiator-hotspot").apply { isDaemon = true }.start()
        log("hotspot on 127.0.0.1:${server.localPort}")
        return server.localPort
    }

    fun stop() {
        hotspot?.close()
        hotspot = null
        mqtt?.let {
            try {
                it.disconnect().waitForCompletion(1000)
                it.close()
                tellServer(false)
            } catch (e: Exception) {
                log("stop: $e")
            }
        }
        mqtt = null
    }

    // ---- BLE face (inside Robolectric) -------------------------------------------------------

    /**
     * The advertisement: flags (byte 2), complete local name (bytes 5..15), manufacturer data
     * holding the product key (22..32) and the device name (33..44), zero padding to 62 bytes.
     */
    fun scanRecordBytes(): ByteArray {
        val r = ByteArray(62)
        fun put(at: Int, s: String, len: Int) = s.toByteArray(Charsets.US_ASCII).copyOf(len).copyInto(r, at)
        r[0] = 2; r[1] = 0x01; r[2] = 0x06
        r[3] = 12; r[4] = 0x09; put(5, bleName, 11)
        r[16] = 28; r[17] = 0xFF.toByte(); r[18] = 0xFF.toByte(); r[19] = 0xFF.toByte(); r[20] = 0; r[21] = 1
        put(22, productKey, 11)
        put(33, deviceName, 12)
        return r
    }

    /**
     * Makes the socket seen by the phone's Bluetooth (enable the adapter first): the result is added
     * to the LE scanner for scans started later and handed to the scans already running. Connecting
     * to it gives a GATT with one service (write [WRITE_UUID], notify [NOTIFY_UUID]) that answers what
     * the app writes through notifications.
     */
    fun advertise(): BluetoothDevice {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(bleName)
        shadowOf(device).setGattConnectionInterceptor { gatt -> attach(gatt) }
        val bytes = scanRecordBytes()
        val record = ScanRecord::class.java.getDeclaredMethod("parseFromBytes", ByteArray::class.java)
            .apply { isAccessible = true }.invoke(null, bytes) as ScanRecord
        val result = ScanResult(device, record, -50, System.nanoTime())
        adapter.bluetoothLeScanner?.let { scanner ->
            shadowOf(scanner).addScanResult(result)
            shadowOf(scanner).scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        }
        return device
    }

    private fun attach(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        val service = BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(WRITE_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        val notify = BluetoothGattCharacteristic(NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ)
        notify.addDescriptor(BluetoothGattDescriptor(CCCD_UUID,
            BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(write)
        service.addCharacteristic(notify)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        val relay = Relay(shadow.gattCallback, notify)
        shadow.setGattCallback(relay)
        // connectGatt has not returned yet: report the connection from the main looper.
        Handler(Looper.getMainLooper()).post { shadow.notifyConnection(address) }
    }

    /** The app's callback with the peripheral in between: it sees each write and answers by notification. */
    private inner class Relay(private val app: BluetoothGattCallback, private val notify: BluetoothGattCharacteristic) : BluetoothGattCallback() {
        private val received = ByteArrayOutputStream()
        private var mtu = 23

        override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            // Taken before the app hears of it: its callback may already write the next piece.
            val mine = c.uuid == WRITE_UUID
            @Suppress("DEPRECATION")
            if (mine) c.value?.let { synchronized(received) { received.write(it) } }
            app.onCharacteristicWrite(gatt, c, status)
            if (mine) answerLines(gatt)
        }

        /** Writes may come in pieces; each message is one line ending in CR LF. */
        private fun answerLines(gatt: BluetoothGatt) {
            val lines = synchronized(received) {
                val bytes = received.toByteArray()
                val end = bytes.lastIndexOf('\n'.code.toByte())
                if (end < 0) return
                received.reset()
                received.write(bytes, end + 1, bytes.size - end - 1)
                String(bytes, 0, end, Charsets.UTF_8).split('\n').map { it.trim() }.filter { it.isNotEmpty() }
            }
            for (line in lines) {
                val json = parse(line) ?: continue
                val reply = if (json.has("topic")) {
                    JsonObject().apply {
                        addProperty("topic", "$topic/get_reply")
                        add("msg", answer(json.get("msg")?.takeIf { it.isJsonObject }?.asJsonObject))
                    }
                } else configure(json)
                log("ble $line -> $reply")
                val out = reply.toString().toByteArray(Charsets.UTF_8)
                for (from in out.indices step mtu - 3) {
                    val part = out.copyOfRange(from, minOf(out.size, from + mtu - 3))
                    @Suppress("DEPRECATION")
                    notify.value = part
                    onCharacteristicChanged(gatt, notify, part)
                }
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray) =
            app.onCharacteristicChanged(gatt, c, value)

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, c: BluetoothGattCharacteristic) =
            @Suppress("DEPRECATION") app.onCharacteristicChanged(gatt, c)

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(gatt, status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

        override fun onDescriptorWrite(gatt: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
            app.onDescriptorWrite(gatt, d, status)

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            this.mtu = minOf(mtu, maxMtu)
            app.onMtuChanged(gatt, this.mtu, status)
        }
    }
}
