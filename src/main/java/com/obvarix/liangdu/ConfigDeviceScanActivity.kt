/*
 * Runs a Bluetooth LE scan as soon as the screen opens and stops at the first device whose name
 * contains "LIANDU". It then connects to that device and hands the connected BleDevice back to the
 * calling screen as the "data" extra with RESULT_OK. startScan drives the scan callbacks, which
 * call connect on a match, and the connect callbacks then swap the layout between the scanning and
 * success panels. The single btRescan button is reused across states: each outcome replaces its
 * text and click listener, so it either restarts startScan after a failure or returns the result
 * after success. The screen registers with EventBus in initData and unregisters in onDestroy.
 */
package com.obvarix.liangdu

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.bluetooth.BluetoothGatt
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityConfigDeviceScanBinding
import com.obvarix.liangdu.model.MessageEvent
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConfigDeviceScanActivity : BaseActivity<ActivityConfigDeviceScanBinding>() {
    var TAG = "ConfigDeviceScanActivity"

    override fun initData() {
        EventBus.getDefault().register(this)
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.btRescan.setOnClickListener {
            
        }

        // The scan begins as soon as the screen is set up, with no tap needed.
        startScan()

    }

    /**
     * Resets the layout to the scanning state before every scan, so a retry from the failure
     * message starts from the same view as the first attempt.
     */
    private fun startScan() {
        binding.clScanning.visibility = View.VISIBLE
        binding.clSuccess.visibility = View.GONE
        binding.tvTip1.text = "正在搜索连接…"
        binding.tvTip2.visibility = View.GONE
        binding.btRescan.visibility = View.GONE
        // 开始扫描
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                Log.i(TAG, "onScanStarted $success")
            }

            override fun onLeScan(bleDevice: BleDevice) {
                super.onLeScan(bleDevice)
            }

            override fun onScanning(result: BleDevice) {
                Log.i(TAG, "onScanning $result")
                // Only devices with a non-null name containing this substring are taken; the first
                // match cancels the scan and goes to connect, and the fields cut from its scan
                // record are only written to the log.
                if (result.name != null && result.name.contains("LIANDU")) {
                    val connectType = result.scanRecord[2]
                    val name = String(result.scanRecord.copyOfRange(5, 16))
                    val key = String(result.scanRecord.copyOfRange(22, 33))
                    val name2 = String(result.scanRecord.copyOfRange(33, 45))

                    Log.e(
                        "onScanning",
                        "connectType = $connectType,name = $name,key = $key,name2 = $name2"
                    )
                    // 找到了 待连接设备
                    BleManager.getInstance().cancelScan()
                    connect(result)
                }
            }

            // Filters the full result list again by the same name rule.
            override fun onScanFinished(scanResultList: List<BleDevice>) {
                // 没有找到设备时提示重新连接
                val list = ArrayList<BleDevice>()
                for(item in scanResultList){
                    if (item.name != null && item.name.contains("LIANDU")) {
                        list.add(item)
                    }
                }
                // The failure message appears only when no device matched; if one matched,
                // onScanning has already moved on to connect, so the view is left alone here.
                if(list.size <= 0){
                    binding.tvTip1.text = "连接不到您的设备"
                    binding.tvTip2.text = "确保设备进入连接模式"
                    binding.tvTip2.visibility = View.VISIBLE
                    binding.btRescan.text = "重新连接"
                    binding.btRescan.visibility = View.VISIBLE
                    // Rebinding the button makes a tap run startScan again, which also puts the
                    // layout back into the scanning state.
                    binding.btRescan.setOnClickListener {
                        startScan()
                    }
                }
                Log.i(TAG, "onScanFinished ${list.size}")
            }
        })
    }

    private fun connect(result: BleDevice) {
        // 开始连接
        BleManager.getInstance().connect(result, object : BleGattCallback() {
            override fun onStartConnect() {
                // 开始连接设备
            }

            // Shows the same message and retry action as a scan that found nothing, so the user
            // can start over from scanning.
            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                binding.tvTip1.text = "连接不到您的设备"
                binding.tvTip2.text = "确保设备进入连接模式"
                binding.tvTip2.visibility = View.VISIBLE
                binding.btRescan.text = "重新连接"
                binding.btRescan.visibility = View.VISIBLE
                binding.btRescan.setOnClickListener {
                    startScan()
                }
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                binding.tvTip1.text = "设备连接成功！"
                binding.tvTip2.visibility = View.GONE
                binding.btRescan.text = "确认返回"
                binding.btRescan.visibility = View.VISIBLE

                binding.clSuccess.visibility = View.VISIBLE
                binding.clScanning.visibility = View.GONE
                // The result is delivered only when the user taps this button; leaving through
                // ivBack finishes without calling setResult.
                binding.btRescan.setOnClickListener {
                    val resultIntent = Intent().apply {
                        putExtra("data", bleDevice)
                    }
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                bleDevice: BleDevice,
                gatt: BluetoothGatt,
                status: Int
            ) {
                // A disconnect is only logged; the layout stays as it was.
                Log.e("ConfigDeviceBluetoothActivity", isActiveDisConnected.toString())
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData, so the destroyed screen gets no more events.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun inflateBinding(): ActivityConfigDeviceScanBinding {
        return ActivityConfigDeviceScanBinding.inflate(layoutInflater)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {

    }
}
