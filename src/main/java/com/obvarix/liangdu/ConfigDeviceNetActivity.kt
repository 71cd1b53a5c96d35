/*
 * Guides the user through provisioning a device over its Wi-Fi hotspot and then binding it to the
 * logged-in account. A bottom sheet collects the home network name and password, prefilling the
 * name from the current connection when location permission allows. The values go into fields,
 * isConfigWifiPsw is set, and the system Wi-Fi settings open so the user can join the device
 * hotspot. Each later onResume checks the joined SSID and, on a match, connectWifi sends the
 * credentials over a TCP socket on a background thread. It reads the device's JSON reply and,
 * after a delay, calls NetHelper.bindDevice with the returned identifiers.
 */
package com.obvarix.liangdu

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityConfigDeviceNetBinding
import com.obvarix.liangdu.helper.CommonHelper
import com.obvarix.liangdu.model.MessageEvent
import com.obvarix.liangdu.net.NetHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kelin.okpermission.OkPermission
import com.xiasuhuei321.loadingdialog.view.LoadingDialog
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.Socket
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ConfigDeviceNetActivity : BaseActivity<ActivityConfigDeviceNetBinding>() {


    /**
     * Gates both onResume provisioning and the open-Wi-Fi button; it is set only after the dialog
     * accepts a non-empty name and password, and nothing in this class sets it back to false.
     */
    var isConfigWifiPsw = false
    /**
     * Created in connectWifi; the socket thread and the bind callbacks use it only after that
     * point.
     */
    lateinit var loadingDialog: LoadingDialog


    /**
     * Filled from the device's reply on the UI thread and read by the delayed bind request.
     */
    var product_key = ""
    var device_name = ""

    /**
     * Copied from the dialog and passed to connectWifi from onResume.
     */
    var wifiName: String = ""
    var wifiPsw: String = ""


    /**
     * Collects the location permissions that are still denied, so initData requests only those.
     */
    var permissions: MutableList<String> = mutableListOf()
    private var permissionListTmp = arrayOf(
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.ACCESS_COARSE_LOCATION
    )


    /**
     * Registers for EventBus events, which onDestroy undoes, wires the buttons and requests any
     * missing location permissions.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        binding.ivClose.setOnClickListener { finish() }
        // Finishes after switching to the Bluetooth flow, so Back does not return to this screen.
        binding.tvchange.setOnClickListener {
            startActivity(Intent(this, ConfigDeviceBluetoothActivity::class.java))
            finish()

        }


        binding.tvConfigNet.setOnClickListener {
            val wifiManager =
                getSystemService(Context.WIFI_SERVICE) as WifiManager
            val dialog = BottomSheetDialog(this)
            dialog.setContentView(R.layout.dialog_config_net)
            val etWifiName: EditText = dialog.findViewById<EditText>(R.id.etWifiName)!!
            val etWifiPsw: EditText = dialog.findViewById<EditText>(R.id.etWifiPsw)!!

            // The SSID is prefilled only when Wi-Fi is on and fine location is granted; otherwise
            // the name field stays empty for manual entry.
            if (CommonHelper.isWifiEnabled(this) == true) {
                OkPermission.with(this)
                    .addDefaultPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    .checkAndApply { ok, _ ->
                        if (ok) {
                            val wifiInfo =
                                wifiManager.connectionInfo
                            if (wifiInfo != null) {
                                // Strips surrounding quotes: "\"Home\"" has length 6, so
                                // substring(1, 5) gives Home. A value of length 2 or less, or one
                                // without both quotes, is used as is.
                                if (wifiInfo.ssid.length > 2 && wifiInfo.ssid[0] == '"' && wifiInfo.ssid[wifiInfo.ssid.length - 1] == '"') {
                                    etWifiName.setText(
                                        wifiInfo.ssid.substring(
                                            1,
                                            wifiInfo.ssid.length - 1
                                        )
                                    )
                                } else {
                                    etWifiName.setText(wifiInfo.ssid)
                                }
                            }
                        } else {
                            Toast.makeText(this, "未获取权限", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
            }


            dialog.findViewById<ImageView>(R.id.ivShowPsw)?.setOnClickListener {
                CommonHelper.togglePasswordVisibility(etWifiPsw)
            }
            dialog.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
                dialog.cancel()
            }
            dialog.findViewById<TextView>(R.id.tvStartConfigNet)?.setOnClickListener {
                val etWifiNameStr = etWifiName.text.toString()
                val etWifiPswStr = etWifiPsw.text.toString()
                // Both fields are required, so a network with an empty password cannot be entered
                // here.
                if (etWifiNameStr.isEmpty()) {
                    showToast("请输入 Wi-Fi 名称")
                    return@setOnClickListener
                }
                if (etWifiPswStr.isEmpty()) {
                    showToast("请输入Wi-Fi密码")
                    return@setOnClickListener
                }

                this.wifiName = etWifiNameStr
                this.wifiPsw = etWifiPswStr
                // The flag is set before settings opens, so the onResume that follows the user's
                // return starts provisioning.
                isConfigWifiPsw = true
                dialog.cancel()
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))

            }
            dialog.show()

        }

        binding.tvOpenWifi.setOnClickListener {
            if (isConfigWifiPsw) {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))

            } else {
                showToast("请先配置 Wi-Fi 密码")
                return@setOnClickListener
            }
        }


        // Requests are made with request code 1000; onRequestPermissionsResult only passes the
        // result to super.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_DENIED
        ) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_DENIED
        ) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                permissions.toTypedArray(),
                1000
            )
        }


    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Runs on every resume once the flag is set, so each return from settings on a matching
     * network starts a new attempt.
     */
    override fun onResume() {
        super.onResume()
        if (!isConfigWifiPsw) {
            return
        }

        showToast("开始配网")
        val wifiManager =
            getSystemService(Context.WIFI_SERVICE) as WifiManager

        val wifiInfo = wifiManager.connectionInfo
        if (wifiInfo != null) {
            val ssid =
                if (wifiInfo.ssid.length > 2 && wifiInfo.ssid[0] == '"' && wifiInfo.ssid[wifiInfo.ssid.length - 1] == '"') {
                    wifiInfo.ssid.substring(
                        1,
                        wifiInfo.ssid.length - 1
                    )
                } else {
                    wifiInfo.ssid
                }

            // Provisioning starts only when the current network name, with quotes removed,
            // contains the device hotspot prefix.
            if(ssid.contains("LIANGDU_")){
                connectWifi(
                    wifiName,
                    wifiPsw
                )

            }else{
                showToast("设备wifi不正确")
            }




        }
    }

    /**
     * Shows the loading dialog on the caller's thread, then does all socket I/O on a thread named
     * ConfigWifi and posts UI updates back with runOnUiThread.
     */
    private fun connectWifi(wifiName: String, wifiPsw: String) {
        loadingDialog = LoadingDialog(this)
        loadingDialog.setLoadingText("配网中")
            .setSuccessText("配网成功")
            .setFailedText("配网失败")
            .show()

        Thread({
            val socket = Socket()
            try {


                var serverIp = Config.HOTSPOT_HOST
                var serverPort = Config.HOTSPOT_PORT // 视实际情况而定
                // If no data arrives within 10000 ms, the read below throws
                // SocketTimeoutException, which the catch handles.
                socket.soTimeout = 10000 // 设置读取超时时间

                socket.keepAlive = true // 设置保持连接状态
                val socketAddress =
                    InetSocketAddress(serverIp, serverPort)
                socket.connect(
                    socketAddress
                )
                runOnUiThread {
                    hideLoading()
                    showToast("连接成功")
                }
                // PrintWriter auto-flush applies only to println, printf and format, so the write
                // below needs the explicit flush.
                val writer =
                    PrintWriter(
                        socket.getOutputStream(),
                        true
                    )
                val reader = socket.getInputStream()


                // Produces text such as {"ssid":"Home","password":"12345678"}, sent without a
                // trailing newline.
                val writeJson = JSONObject()
                writeJson.put("ssid", wifiName)
                writeJson.put("password", wifiPsw)
                writer.write(writeJson.toString())
                writer.flush()



                runOnUiThread {
                    hideLoading()
                    showToast("写入数据 " + writeJson)

                }
                // Only one read is made, so the reply is parsed from whatever that read returns;
                // incomplete JSON makes JSONObject throw into the catch.
                val autoByteData = ByteArray(2048)
                var len = reader.read(autoByteData)
                // A result of -1 means the device closed the stream without replying; nothing
                // further happens apart from closing the socket.
                if (len != -1) {
                    val str = String(autoByteData, 0, len, Charsets.UTF_8)
                    val recJson = JSONObject(str)
                    runOnUiThread {
                        hideLoading()
                        showToast("接受数据 " + recJson)
                    }




                    // getInt throws JSONException when res is absent, which also ends in the
                    // catch.
                    if (recJson.getInt("res") == -1) {
                        runOnUiThread {

                            loadingDialog.loadFailed()
                        }
                        return@Thread
                    } else {

                        runOnUiThread {


                            device_name = recJson.getString("device_name")
                            product_key = recJson.getString("product_key")
                            // The bind request is posted 6000 ms (6 s) later from the main thread,
                            // outside this thread's try block.
                            handler.postDelayed({
                                // 开始绑定设备
                                var deviceData = LinkedHashMap<String, Any>()
                                deviceData["userid"] = LdApp.instance().userInfo!!.id
                                deviceData["device_name"] = device_name
                                deviceData["product_key"] = product_key
                                // The first callback posts BindDeviceSuccess before finishing. The
                                // second also marks the dialog successful, but first stores
                                // device_name and product_key on the app instance.
                                NetHelper.instance
                                    .bindDevice(deviceData, {
                                        Log.e("bindDevice1", "bindDevice1")
                                        EventBus.getDefault().post(MessageEvent("BindDeviceSuccess"))
                                        loadingDialog.loadSuccess()
                                        finish()
                                    }, {
                                        Log.e("bindDevice2", "bindDevice2")

                                        loadingDialog.loadSuccess()
                                        LdApp.instance().device_name = device_name
                                        LdApp.instance().product_key = product_key
                                        finish()

                                    })

                            }, 6000)
                        }

                    }


                }


            } catch (e: Exception) {

                // Connect failures, timeouts, I/O errors and JSON errors all end here, and the
                // exception message is shown after the retry prompt.
                runOnUiThread {
                    hideLoading()
                    loadingDialog.loadFailed()
                    showToast("配网失败，请重试" + e.message)
                }
            } finally {
                // Runs on every path, including return@Thread; the delayed bind does not use the
                // socket.
                socket.close()
            }
        }, "ConfigWifi").start()
    }

    override fun inflateBinding() = ActivityConfigDeviceNetBinding.inflate(layoutInflater)

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {

    }

}
