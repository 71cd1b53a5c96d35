/*
 * Keeps one Bluetooth LE link to a user's device through FastBle, held in a lazily created
 * process-wide singleton. connect scans for an advertiser whose scan record carries the wanted
 * product key and device name. doConnect then opens the GATT link, stores the connection state,
 * turns on notifications and later sends the first message. send wraps a topic and a JSON payload
 * into one text line and writes it to the first GATT service, and incoming notifications are
 * parsed back into topic and msg for mCallBack. The state fields are cleared at the start of
 * connect and filled in by onConnectSuccess, so send and disConnect do nothing until a connection
 * has succeeded.
 */
package com.obvarix.liangdu.helper

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.obvarix.liangdu.model.UserDevices
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import org.json.JSONObject
import java.util.Timer
import kotlin.concurrent.schedule

class DeviceHelper {
    companion object {
        /**
         * The synchronized lazy delegate builds the helper on first access, and every later access
         * returns that same instance.
         */
        val instance: DeviceHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceHelper() }
    }

    var TAG = "DeviceHelper"

    /**
     * The device record of the current link, compared against in connect to skip a reconnect to
     * the same device.
     */
    var mConnectDevice: UserDevices? = null
    /**
     * The receiver for parsed notifications, replaced on each successful connect.
     */
    var mCallBack: DeviceCallBack? = null
    /**
     * True from onConnectSuccess until onDisConnected fires or connect is called again; it gates
     * send and disConnect.
     */
    var isConnected: Boolean = false
    var mConnectBleDevice : BleDevice? = null

    fun connect(device: UserDevices, callBack: DeviceCallBack, topic: String, json: JSONObject) {
        // The call is a no-op only when a link is already up and both name and product key match;
        // TextUtils.equals counts two nulls as equal.
        var same = isConnected && TextUtils.equals(mConnectDevice?.device_name, device.device_name) && TextUtils.equals(mConnectDevice?.product_key, device.product_key)
        if(same){
            Log.e(TAG, "connect isConnected return")
            return
        }

        // Every existing link and the stored state are dropped before scanning, so send cannot
        // reach the previous device while the new one is sought.
        BleManager.getInstance().disconnectAllDevice()
        isConnected = false
        mConnectDevice = null
        mConnectBleDevice = null

        // Captured by the scan callback so onScanFinished can tell whether a match was found.
        var scanSuccess = false
        val timer = Timer()
        // The scan starts after 1000 ms on the Timer's thread; cancelling the timer inside the
        // task makes it one-shot and ends that thread.
        timer.schedule(1000) {
            timer.cancel()
            BleManager.getInstance().scan(object : BleScanCallback() {

                override fun onScanStarted(success: Boolean) {
                    Log.i(TAG, "connect onScanStarted")
                }

                override fun onLeScan(bleDevice: BleDevice) {
                    super.onLeScan(bleDevice)
                }

                override fun onScanning(bleDevice: BleDevice) {
                    // The first matching advertiser wins: scanSuccess is set before cancelScan, so
                    // the finishing callback sees it and shows no failure toast.
                    var same = isSame(bleDevice, device)
                    if (same) {
                        Log.i(TAG, "connect doConnect")
                        scanSuccess = true
                        BleManager.getInstance().cancelScan()
                        doConnect(bleDevice, device, callBack, topic, json)
                    }
                }

                override fun onScanFinished(scanResultList: List<BleDevice>) {
                    Log.i(TAG, "connect onScanFinished")
                    if (!scanSuccess) {
                        ToastUtils.showShort("连接失败")
                    }
                }
            })
        }
    }

    fun disConnect() {
        // isConnected is not cleared here; onDisConnected clears it once the stack reports the
        // link gone.
        if (isConnected) {
            BleManager.getInstance().disconnect(mConnectBleDevice)
        }
    }

    /**
     * For example, topic "a" with an empty object becomes {"topic":"a","msg":{}} plus CRLF. It is
     * hex-encoded by stringToHex and turned back into the same bytes by HexUtil before writing.
     */
    fun send(topic: String, json: JSONObject) {
        if(!isConnected){
            Log.e(TAG, "send isConnected = false")
            return
        }
        var gatt = BleManager.getInstance().getBluetoothGatt(mConnectBleDevice)
        if (gatt == null) {
            Log.e(TAG, "send gatt = null")
            return
        }
        var gattServices = gatt.services
        if (gattServices.size <= 0) {
            Log.e(TAG, "当前设备已损坏，请联系客服")
            return
        }
        Log.i(TAG, "蓝牙服务 = " + gattServices.size)
        // Only the first discovered service is used, for both writing and notifications.
        val gattService = gattServices[0]
        val characteristics = gattService.characteristics
        var timer = Timer()
        // The characteristic list is read now, but the writes run 300 ms later on a timer thread.
        timer.schedule(300) {
            timer.cancel()
            characteristics?.forEach { characteristic ->
                val charaProp = characteristic.properties
                Log.i(TAG, "write charaProp = " + charaProp + ", PROPERTY_NOTIFY = " + BluetoothGattCharacteristic.PROPERTY_NOTIFY)
                // Every writable characteristic of that service receives the same message, so one
                // send can issue several writes.
                if ((charaProp and BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                    Log.i(TAG, "write service.uuid = " + characteristic.service.uuid + ", uuid = " + characteristic.uuid + ", charaProp = " + charaProp)
                    var msg = JSONObject()
                    msg.put("topic", topic)
                    msg.put("msg", json)
                    var data = msg.toString() + "\r\n"
                    var dataStr = stringToHex(data)?.uppercase()
                    BleManager.getInstance().write(
                        mConnectBleDevice,
                        characteristic.service.uuid.toString(),
                        characteristic.uuid.toString(),
                        HexUtil.hexStringToBytes(dataStr),
                        object : BleWriteCallback() {
                            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                                Log.i(TAG, "写入成功")
                            }

                            override fun onWriteFailure(exception: BleException) {
                                Log.e(TAG, "写入失败 = " + exception)
                            }
                        })
                }
            }
        }
    }

    /**
     * Kotlin's toByteArray uses UTF-8, and each byte becomes two lowercase hex digits; "A\r" gives
     * bytes 0x41 0x0D and returns "410d". The result is never null.
     */
    fun stringToHex(str: String): String? {
        val bytes: ByteArray = str.toByteArray()
        val stringBuilder = StringBuilder()
        for (b in bytes) {
            val hex: String = String.format("%02x", b)
            stringBuilder.append(hex)
        }
        return stringBuilder.toString()
    }

    /**
     * Requests an MTU of 256, then subscribes without waiting for the MTU result; it is called
     * only from onConnectSuccess, after mConnectBleDevice is set.
     */
    private fun doNotify() {
        BleManager.getInstance().setMtu(mConnectBleDevice, 256, object : BleMtuChangedCallback() {
            override fun onSetMTUFailure(exception: BleException) {
                Log.e(TAG, exception.toString())
            }

            override fun onMtuChanged(mtu: Int) {
                Log.i(TAG, mtu.toString())

            }
        })


        var gatt = BleManager.getInstance().getBluetoothGatt(mConnectBleDevice)
        var gattServices = gatt.services
        if (gattServices.size <= 0) {
            Log.e(TAG, "当前设备已损坏，请联系客服")
            return
        }
        Log.i(TAG, "蓝牙服务 = " + gattServices.size)
        val gattService = gattServices[0]
        val characteristics = gattService.characteristics
        var timer = Timer()
        timer.schedule(300) {
            timer.cancel()
            characteristics?.forEach { characteristic ->
                val charaProp = characteristic.properties
                Log.i(TAG, "charaProp = " + charaProp + ", PROPERTY_NOTIFY = " + BluetoothGattCharacteristic.PROPERTY_NOTIFY)
                // Subscribes to every characteristic of the first service that has the notify
                // property.
                if ((charaProp and BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    Log.i(TAG, "notify service.uuid = " + characteristic.service.uuid + ", uuid = " + characteristic.uuid + ", charaProp = " + charaProp)
                    BleManager.getInstance().notify(
                        mConnectBleDevice,
                        characteristic.service.uuid.toString(),
                        characteristic.uuid.toString(),
                        object : BleNotifyCallback() {
                            override fun onNotifySuccess() {
                                Log.i(TAG, "成功打开通知")
                            }

                            override fun onNotifyFailure(exception: BleException) {
                                Log.e(TAG, "打开通知失败")
                            }

                            // Each notification is parsed on its own as a full JSON object holding
                            // a "topic" string and a "msg" object. Any payload that fails parsing
                            // or lacks those keys is dropped after its stack trace is printed.
                            override fun onCharacteristicChanged(data: ByteArray) {
                                try {
                                    var resultStr = String(data)
                                    Log.i(TAG, "onCharacteristicChanged result = " + resultStr)
                                    var resultData = JSONObject(resultStr)
                                    if (mCallBack != null) {
                                        var topic = resultData.getString("topic")
                                        var msg = resultData.getJSONObject("msg")
                                        mCallBack?.deviceMessageArrived(topic, msg)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        })
                }
            }
        }
    }




    /**
     * A failed connection is only logged; success stores the state and triggers the initial send
     * that connect was given.
     */
    private fun doConnect(bleDevice: BleDevice, device: UserDevices, callBack: DeviceCallBack, topic: String, json: JSONObject) {
        BleManager.getInstance().connect(bleDevice, object : BleGattCallback() {
            override fun onStartConnect() {
                Log.i(TAG, "onStartConnect")
            }

            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                Log.e(TAG, "onConnectFail")
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                Log.i(TAG, "onConnectSuccess")
                // State is set before doNotify and the delayed send because both read
                // mConnectBleDevice, and send returns early unless isConnected is true.
                mConnectDevice = device
                mConnectBleDevice = bleDevice
                mCallBack = callBack
                isConnected = true
                ToastUtils.showShort("设备连接成功")
                doNotify()

                var timer = Timer()
                // The initial message is sent 1000 ms after connecting, after the 300 ms
                // notification setup has been scheduled.
                timer.schedule(1000) {
                    timer.cancel()
                    send(topic, json)
                }
            }

            override fun onDisConnected(isActiveDisConnected: Boolean, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                Log.e(TAG, "onDisConnected = " + isActiveDisConnected)
                // Only the flag is cleared; mConnectDevice stays, but connect's same-device check
                // also needs isConnected, so a later connect scans again.
                isConnected = false
            }
        })
    }

    private fun isSame(bleDevice: BleDevice, device: UserDevices): Boolean {
        var same = false
        // At least 45 bytes are needed for index 44 to exist, so copyOfRange(33, 45) cannot go out
        // of bounds; devices whose name lacks "LIANDU" are rejected first.
        if (bleDevice.name != null && bleDevice.name.contains("LIANDU") && bleDevice.scanRecord != null && bleDevice.scanRecord.count() >= 45) {
            // The scan record carries the product key at bytes 22..32 and the device name at bytes 33..44
            var deviceKey = String(bleDevice.scanRecord.copyOfRange(22, 33))
            // Decoded as UTF-8 and compared exactly, so the 11-byte key and the 12-byte name must
            // equal the stored strings byte for byte.
            var deviceName = String(bleDevice.scanRecord.copyOfRange(33, 45))
            Log.i(TAG, "name = " + deviceName + ",key = " + deviceKey)
            same = TextUtils.equals(device.device_name, deviceName) && TextUtils.equals(device.product_key, deviceKey)
        }
        return same
    }

}
