/*
 * Provisions a BLE device onto Wi‑Fi and then binds it to the logged-in user. A tap on the open
 * button first checks that Bluetooth is on and asks for permissions, then goes by mType: type 1
 * scans in a bottom sheet, connects to the chosen device and opens a Wi‑Fi form, while type 3
 * launches a scan screen whose returned device goes to saveData. Both paths use the first GATT
 * service: they subscribe to its notify characteristics, write a JSON line to its writable ones
 * and wait for a JSON reply. If the reply is not res -1, they wait 6 s, call NetHelper.bindDevice
 * and finish. EventBus registration and the BleManager singleton both run from initData to
 * onDestroy.
 */
package com.obvarix.liangdu

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.obvarix.liangdu.adapter.DeviceAdapter
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityConfigDeviceBluetoothBinding
import com.obvarix.liangdu.helper.CommonHelper
import com.obvarix.liangdu.model.MessageEvent
import com.obvarix.liangdu.net.NetHelper
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kelin.okpermission.OkPermission
import com.xiasuhuei321.loadingdialog.view.LoadingDialog

import java.util.Locale
import java.util.Timer

import kotlin.concurrent.schedule

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class ConfigDeviceBluetoothActivity : BaseActivity<ActivityConfigDeviceBluetoothBinding>() {

    /**
     * Read from the "type" extra in initData, default 1; openNewDevice acts only on 1 or 3, so any
     * other value does nothing once permissions are granted.
     */
    var mType = 1

    /**
     * Receives the scan screen's result: only RESULT_OK with a non-null BleDevice under "data"
     * reaches saveData, and any other result is dropped. AndroidX requires
     * registerForActivityResult to run before the activity is STARTED, so initData must be called
     * early in the lifecycle.
     */
    lateinit var startForResult: ActivityResultLauncher<Intent>

    /**
     * Covers only the connect phase in connect(); writingDialog covers the write, the device reply
     * and the bind call in both paths.
     */
    private lateinit var loadingDialog: LoadingDialog
    lateinit var writingDialog: LoadingDialog

    override fun initData() {
        // Balanced by unregister in onDestroy. The empty onMessageEvent at the end gives this
        // class the @Subscribe method that EventBus register requires.
        EventBus.getDefault().register(this)

        binding.ivClose.setOnClickListener { finish() }
        binding.tvchange.setOnClickListener {
            startActivity(Intent(this,ConfigDeviceNetActivity::class.java))
            finish()
        }

        // init must come before the settings below. They allow one reconnect attempt 5000 ms after
        // a drop, a 20000 ms connect timeout and a 5000 ms timeout per GATT operation.
        BleManager.getInstance().init(application)
        //初始化蓝牙模块
        BleManager.getInstance()
            .enableLog(true)
            .setReConnectCount(1, 5000).setConnectOverTime(20000).setOperateTimeout(5000)

        //初始化连接蓝牙提示框
        loadingDialog = LoadingDialog(this)
        loadingDialog
            .setLoadingText("设备连接中")
            .setSuccessText("操作成功")
            .setFailedText("操作失败")
        writingDialog = LoadingDialog(this)
        writingDialog
            .setLoadingText("数据写入中")
            .setSuccessText("操作成功")
            .setFailedText("操作失败")

        binding.tvOpenLanya.setOnClickListener { openNewDevice() }

        // Read here, before any click can reach openNewDevice, which branches on it.
        mType = intent.getIntExtra("type", 1)
        Log.i("ConfigDeviceBluetoothActivity", "mType = $mType")

        startForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // BleDevice is Parcelable, so the scan screen can hand the whole object back;
                // saveData then looks up its existing GATT connection.
                val bleDevice = result.data?.getParcelableExtra<BleDevice>("data")
                if (bleDevice != null) {
                    saveData(bleDevice)
                }
            }
        }
    }

    /**
     * BleManager is a process-wide singleton, so every connection is dropped and the manager is
     * destroyed here. A later openNewDevice would need initData's init again.
     */
    override fun onDestroy() {
        super.onDestroy()
        BleManager.getInstance().disconnectAllDevice()
        BleManager.getInstance().destroy()
        EventBus.getDefault().unregister(this)
    }

    override fun inflateBinding(): ActivityConfigDeviceBluetoothBinding {
        return ActivityConfigDeviceBluetoothBinding.inflate(layoutInflater)
    }

    /**
     * 检查蓝牙开关并申请权限，再按类型打开设备列表或扫描页
     */
    private fun openNewDevice() {
        // If Bluetooth is off, the user is sent to system settings and must tap again afterwards,
        // because nothing resumes the flow automatically.
        val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        val mBluetoothAdapter = bluetoothManager.adapter
        if (!mBluetoothAdapter.isEnabled) {
            Toast.makeText(this, "请先打开蓝牙", Toast.LENGTH_LONG).show()
            startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            return
        }
        // Android 12 (API 31) added the BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime permissions.
        // Below that, fine location is the only permission scanning needs here, so each branch
        // asks for a different set and then makes the same type dispatch.
        if (Build.VERSION.SDK_INT < 31) {
            OkPermission.with(this).addDefaultPermissions(Manifest.permission.ACCESS_FINE_LOCATION).checkAndApply { allGranted, permissions ->
                if (allGranted) {
                    Log.i("ConfigDeviceBluetoothActivity", "mType1 = $mType")
                    if (mType == 1)
                        openBleDialog()
                    else if (mType == 3)
                        goToScanActivity()
                } else
                    Toast.makeText(this, "未获取权限", Toast.LENGTH_SHORT).show()
            }
        } else {
            OkPermission.with(this)
                .addDefaultPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
                .checkAndApply { allGranted, permissions ->
                    if (allGranted) {
                        Log.i("ConfigDeviceBluetoothActivity", "mType2 = $mType")
                        if (mType == 1)
                            openBleDialog()
                        else if (mType == 3)
                            goToScanActivity()
                    } else
                        Toast.makeText(this, "未获取权限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The result comes back through startForResult's callback set up in initData.
     */
    private fun goToScanActivity() {
        startForResult.launch(Intent(this, ConfigDeviceScanActivity::class.java))
    }

    /**
     * Shared with each DeviceAdapter that openBleDialog creates. It is cleared when every scan
     * starts, so reopening the sheet does not keep devices from a previous scan.
     */
    var deviceList = mutableListOf<BleDevice>()

    /**
     * 弹出蓝牙扫描盒子
     */
    private fun openBleDialog() {
        // Each call builds a new sheet and adapter over the same deviceList and starts a new scan.
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(R.layout.dialog_bluetooth_devices)
        dialog.findViewById<ImageView>(R.id.ivClose)?.also { iv ->
            iv.setOnClickListener {
                dialog.cancel()
            }
        }
        val rvDevice = dialog.findViewById<RecyclerView>(R.id.rvDevice)?.also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        }
        val adapter = DeviceAdapter(deviceList, object : DeviceAdapter.MyListener {
            // 点击设备后停止扫描并连接
            override fun itemListener(bleDevice: BleDevice) {
                // The scan is cancelled before connecting. A device that is already connected is
                // not reconnected, and the sheet just closes.
                if (!BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().cancelScan()
                    connect(bleDevice)
                }
                dialog.cancel()
            }
        })
        rvDevice?.adapter = adapter

        //扫描名称包含 LIANDU 的设备
        val bleScanCallback = object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                // Clearing and refreshing here gives an empty list at the start of the scan,
                // before any results arrive.
                deviceList.clear()
                adapter.notifyDataSetChanged()
                ToastUtils.showLong("正在搜索设备")
            }

            override fun onLeScan(bleDevice: BleDevice) {
                super.onLeScan(bleDevice)
            }

            override fun onScanning(bleDevice: BleDevice) {
                // Only devices whose advertised name contains "LIANDU" are listed. Devices with a
                // null name are skipped before contains is called.
                if (bleDevice.name != null && bleDevice.name.contains("LIANDU")) {
                    deviceList.add(bleDevice)
                    adapter.notifyDataSetChanged()
                }
            }

            // The full result list is filtered again only to find out whether anything matched. If
            // nothing did, the sheet closes with a toast; otherwise it stays open for the user to
            // pick a device.
            override fun onScanFinished(scanResultList: List<BleDevice>) {
                val list = mutableListOf<BleDevice>()
                scanResultList.forEach {
                    if (it.name != null && it.name.contains("LIANDU")) {
                        list.add(it)
                    }
                }
                if (list.size <= 0) {
                    ToastUtils.showLong("搜索完毕，未发现设备")
                    dialog.cancel()
                }
            }
        }
        // The scan starts before the sheet is shown; results reach it through the adapter already
        // attached to rvDevice.
        BleManager.getInstance().scan(bleScanCallback)
        dialog.show()
    }


    private fun connect(bleDevice: BleDevice) {
        // Start shows the progress dialog and failure marks it failed. Success closes it and moves
        // on to openWifi with the same BleDevice.
        BleManager.getInstance().connect(bleDevice, object : BleGattCallback() {
            override fun onStartConnect() {
                loadingDialog.show()
            }

            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                loadingDialog.loadFailed()
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                loadingDialog.close()
                ToastUtils.showLong("设备连接成功，请输入wifi信息完成配网")
                openWifi(bleDevice)
            }

            override fun onDisConnected(isActiveDisConnected: Boolean, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                // A disconnect is only logged, so the UI does not react if the link drops later.
                Log.e("ConfigDeviceBluetoothActivity", isActiveDisConnected.toString()) // true代表主动断开
            }
        })
    }

    private fun openWifi(bleDevice: BleDevice) {
        val sheetDialog = BottomSheetDialog(this)
        sheetDialog.setContentView(R.layout.dialog_config_net2)
        sheetDialog.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener { sheetDialog.cancel() }
        // These views must exist in dialog_config_net2; the !! throws if any one is missing.
        val etWifiName = sheetDialog.findViewById<EditText>(R.id.etWifiName)!!
        val etWifiPsw = sheetDialog.findViewById<EditText>(R.id.etWifiPsw)!!
        val tvStartConfigNet = sheetDialog.findViewById<TextView>(R.id.tvStartConfigNet)!!
        val mWifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        // The SSID field is prefilled only when CommonHelper reports Wi‑Fi enabled, and is left
        // empty otherwise.
        if (CommonHelper.isWifiEnabled(this) == true) {
            val wifiInfo = mWifiManager.connectionInfo
            if (wifiInfo != null) {
                // Android returns a UTF-8 SSID wrapped in double quotes, so the quotes are
                // stripped: "\"Home\"" (6 chars) becomes Home. An SSID without surrounding quotes
                // is used as is.
                if (wifiInfo.ssid.length > 2 && wifiInfo.ssid[0] == '"' && wifiInfo.ssid[wifiInfo.ssid.length - 1] == '"') {
                    etWifiName.setText(wifiInfo.ssid.substring(1, wifiInfo.ssid.length - 1))
                } else {
                    etWifiName.setText(wifiInfo.ssid)
                }
            }
        }

        // The result of this MTU request is only logged, and nothing waits for it. Replies that
        // still arrive in small chunks are joined by the reply buffer below.
        BleManager.getInstance().setMtu(bleDevice, 256, object : BleMtuChangedCallback() {
            override fun onSetMTUFailure(exception: BleException) {

            }

            override fun onMtuChanged(mtu: Int) {
                Log.e("ConfigDeviceBluetoothActivity", mtu.toString())
            }
        })

        val gatt = BleManager.getInstance().getBluetoothGatt(bleDevice)
        val services = gatt.services
        // Only services[0] is used from here on; its characteristics serve for both notify and
        // write.
        if (services.size <= 0) {
            ToastUtils.showLong("当前设备已损坏，请联系客服")
            return
        }
        val service = services[0]
        val characteristics = service.characteristics
        // Notifications are enabled 300 ms later on the Timer's own thread, which is why the
        // dialog and handler work below is routed through runOnUiThread.
        val timer = Timer()
        timer.schedule(300) {
            // Cancelling inside the task ends the Timer's thread after this single run.
            timer.cancel()
            characteristics?.forEach {
                // Kotlin's infix and binds tighter than >, so this tests (properties and
                // PROPERTY_NOTIFY) > 0. Every characteristic with the notify bit gets its own
                // subscription.
                if (it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY > 0) {
                    BleManager.getInstance().notify(bleDevice, it.service.uuid.toString(), it.uuid.toString(), object : BleNotifyCallback() {
                        // Each subscription has its own buffer, so chunks from different
                        // characteristics are never mixed.
                        private val reply = StringBuilder()

                        override fun onNotifySuccess() {
                            Log.e("ConfigDeviceBluetoothActivity", "成功打开通知")
                        }

                        override fun onNotifyFailure(exception: BleException) {
                            Log.e("ConfigDeviceBluetoothActivity", "成功打开失败")
                        }

                        override fun onCharacteristicChanged(data: ByteArray) {
                            // Each chunk is appended before parsing. For example, {"res":0,
                            // followed later by ,"device_name":"x",...} only parses once the
                            // closing brace has arrived.
                            val str = reply.append(String(data)).toString()
                            Log.e("ConfigDeviceBluetoothActivity", str)
                            // A reply split over several notifications (an MTU left small) is
                            // gathered until it parses as one JSON object. getInt/getString still
                            // throw when "res", "device_name" or "product_key" is missing.
                            val resultJson = try { JSONObject(str) } catch (e: JSONException) { return }
                            // The buffer is cleared only after a complete parse, so the next reply
                            // starts from empty.
                            reply.setLength(0)
                            // Only res equal to -1 counts as failure; any other value is handled
                            // as success.
                            if (resultJson.getInt("res") == -1) {
                                // res为-1时，则报错
                                runOnUiThread { writingDialog.loadFailed() }
                            } else {
                                runOnUiThread {
                                    val deviceName = resultJson.getString("device_name")
                                    val productKey = resultJson.getString("product_key")
                                    // The bind request goes out 6000 ms after the reply.
                                    // LdApp.instance().userInfo must be set by then, or the !!
                                    // throws.
                                    handler.postDelayed({
                                        NetHelper.instance.bindDevice(mutableMapOf<String, Any>("userid" to LdApp.instance().userInfo!!.id, "device_name" to deviceName, "product_key" to productKey),
                                            {
                                                Log.e("bindDevice1", "bindDevice1")
                                                EventBus.getDefault().post(MessageEvent("BindDeviceSuccess"))
                                                writingDialog.loadSuccess()
                                                finish()
                                            },
                                            {
                                                Log.e("bindDevice2", "bindDevice2")
                                                writingDialog.loadSuccess()
                                                LdApp.instance().device_name = deviceName
                                                LdApp.instance().product_key = productKey
                                                finish()
                                            })
                                    }, 6000)
                                }
                            }
                        }
                    })
                }
            }
        }
        // Both fields must be non-empty; otherwise a toast names the missing one and nothing is
        // written.
        tvStartConfigNet.setOnClickListener {
            if (TextUtils.isEmpty(etWifiName.text)) ToastUtils.showLong("请输入Wifi名称")
            else if (TextUtils.isEmpty(etWifiPsw.text)) ToastUtils.showLong("请输入Wifi密码")
            else {
                // Every writable characteristic of the first service receives the same payload.
                characteristics?.forEach {
                    if (it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0) {
                        val wifi = JSONObject()
                        wifi.put("ssid", etWifiName.text)
                        wifi.put("password", etWifiPsw.text)
                        // The JSON plus "\r\n" is converted to uppercase hex and then back to
                        // bytes. For example, "ab" becomes "6162", then bytes 0x61 0x62, so the
                        // bytes sent are the string's own encoded bytes.
                        val dataSend = stringToHex(wifi.toString() + "\r\n").uppercase(Locale.ROOT)
                        BleManager.getInstance().write(bleDevice, it.service.uuid.toString(), it.uuid.toString(), HexUtil.hexStringToBytes(dataSend), object : BleWriteCallback() {
                            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                                // The dialog is shown only after a write succeeds. Its success or
                                // failure is then decided by the notify reply handler above.
                                runOnUiThread { writingDialog.show() }
                            }

                            override fun onWriteFailure(exception: BleException) {
                                ToastUtils.showLong("写入失败：" + exception.description)
                            }
                        })
                    }
                }
            }
        }
        sheetDialog.show()
    }

    /**
     * Every byte becomes two lowercase hex digits. Java's %x formats a negative Byte as unsigned,
     * so é, encoded as 0xC3 0xA9, becomes "c3a9", and '{' becomes "7b".
     */
    fun stringToHex(str: String): String {
        val src = str.toByteArray()
        val stringBuilder = StringBuilder()
        for (b in src) {
            stringBuilder.append(String.format("%02x", b))
        }
        return stringBuilder.toString()
    }

    /**
     * There is no connect call here, so the scan screen must already have connected the device; a
     * null GATT is reported to the user with the damaged-device message.
     */
    private fun saveData(bleDevice: BleDevice) {
        BleManager.getInstance().setMtu(bleDevice, 256, object : BleMtuChangedCallback() {
            override fun onSetMTUFailure(exception: BleException) {
                Log.e("saveData", exception.toString())
            }

            override fun onMtuChanged(mtu: Int) {
                Log.e("saveData", mtu.toString())
            }
        })
        val gatt = BleManager.getInstance().getBluetoothGatt(bleDevice)
        if (gatt == null) {
            Log.e("saveData", "gatt == null")
            ToastUtils.showLong("当前设备已损坏，请联系客服")
            return
        }
        val services = gatt.services
        if (services.size <= 0) {
            ToastUtils.showLong("当前设备已损坏，请联系客服")
            Log.e("saveData", "当前设备已损坏，请联系客服")
            return
        }
        Log.e("saveData", "蓝牙服务 = " + services.size)
        // The dialog opens before the timers run. It ends through the reply handler, or through
        // loadFailed if the write fails.
        writingDialog.show()
        val service = services[0]
        val characteristics = service.characteristics
        val notifyTimer = Timer()
        // Notify is set up at 300 ms and the write goes out at 600 ms, so the subscription exists
        // before the device can answer the write.
        notifyTimer.schedule(300) {
            notifyTimer.cancel()
            characteristics?.forEach {
                val charaProp = it.properties
                Log.e("saveData", "charaProp = $charaProp, PROPERTY_NOTIFY = ${BluetoothGattCharacteristic.PROPERTY_NOTIFY}")
                // The same infix rule applies: this is (charaProp and PROPERTY_NOTIFY) > 0.
                if (charaProp and BluetoothGattCharacteristic.PROPERTY_NOTIFY > 0) {
                    Log.e("saveData", "notify service.uuid = " + it.service.uuid + ", uuid = " + it.uuid + ", charaProp = " + charaProp)
                    BleManager.getInstance().notify(bleDevice, it.service.uuid.toString(), it.uuid.toString(), object : BleNotifyCallback() {
                        private val reply = StringBuilder()

                        override fun onNotifySuccess() {
                            Log.e("saveData", "成功打开通知")
                        }

                        override fun onNotifyFailure(exception: BleException) {
                            Log.e("saveData", "打开通知失败")
                        }

                        override fun onCharacteristicChanged(data: ByteArray) {
                            val str = reply.append(String(data)).toString()
                            Log.e("saveData", "onCharacteristicChanged = " + str)
                            // A reply split over several notifications is gathered until it parses.
                            val resultJson = try { JSONObject(str) } catch (e: JSONException) { return }
                            reply.setLength(0)
                            if (resultJson.getInt("res") == -1) {
                                // res为-1时，则报错
                                runOnUiThread { writingDialog.loadFailed() }
                            } else {
                                runOnUiThread {
                                    val deviceName = resultJson.getString("device_name")
                                    val productKey = resultJson.getString("product_key")
                                    handler.postDelayed({
                                        NetHelper.instance.bindDevice(mutableMapOf<String, Any>("userid" to LdApp.instance().userInfo!!.id, "device_name" to deviceName, "product_key" to productKey),
                                            {
                                                Log.e("saveData", "bindDevice1")
                                                EventBus.getDefault().post(MessageEvent("BindDeviceSuccess"))
                                                writingDialog.loadSuccess()
                                                finish()
                                            },
                                            {
                                                Log.e("saveData", "bindDevice2")
                                                writingDialog.loadSuccess()
                                                LdApp.instance().device_name = deviceName
                                                LdApp.instance().product_key = productKey
                                                ToastUtils.showShort("绑定设备失败，请检查网络")
                                                finish()
                                            })
                                    }, 6000)
                                }
                            }
                        }
                    })
                }
            }
        }
        // This second single-run timer fires 300 ms after the notify timer and cancels itself the
        // same way.
        val writeTimer = Timer()
        writeTimer.schedule(600) {
            writeTimer.cancel()
            characteristics?.forEach {
                val charaProp = it.properties
                Log.e("saveData", "write charaProp = $charaProp, PROPERTY_NOTIFY = ${BluetoothGattCharacteristic.PROPERTY_NOTIFY}")
                if (charaProp and BluetoothGattCharacteristic.PROPERTY_WRITE > 0) {
                    Log.e("saveData", "write service.uuid = " + it.service.uuid + ", uuid = " + it.uuid + ", charaProp = " + charaProp)
                    val wifi = JSONObject()
                    // In this path the ssid is fixed and the password is empty; nothing comes from
                    // user input.
                    wifi.put("ssid", "BLEMODE-0099")
                    wifi.put("password", "")
                    val str = wifi.toString() + "\r\n"
                    Log.e("saveData", "write str = $str")
                    val dataSend = stringToHex(str).uppercase(Locale.ROOT)
                    BleManager.getInstance().write(bleDevice, it.service.uuid.toString(), it.uuid.toString(), HexUtil.hexStringToBytes(dataSend), object : BleWriteCallback() {
                        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                            Log.e("saveData", "写入成功")
                        }

                        override fun onWriteFailure(exception: BleException) {
                            Log.e("saveData", "写入失败 = $exception")
                            // A failed write ends the dialog as failed; no reply is expected after
                            // that.
                            runOnUiThread { writingDialog.loadFailed() }
                            ToastUtils.showLong("写入失败：" + exception.description)
                        }
                    })
                }
            }
        }
    }

    /**
     * Ignores every event, including the BindDeviceSuccess this activity posts. It exists so that
     * EventBus register in initData finds a subscriber method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
    }
}
