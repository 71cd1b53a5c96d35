package com.obvarix.liangdu.fragment

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvivik.mqttandroid.MqttHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvarix.liangdu.Config
import com.obvarix.liangdu.ConfigDeviceBluetoothActivity
import com.obvarix.liangdu.LdApp
import com.obvarix.liangdu.LoginActivity
import com.obvarix.liangdu.R
import com.obvarix.liangdu.adapter.OpenOnAdapter
import com.obvarix.liangdu.adapter.UserDeviceAdapter
import com.obvarix.liangdu.base.BaseFragment
import com.obvarix.liangdu.databinding.DialogCpuBinding
import com.obvarix.liangdu.databinding.FragmentSmartBinding
import com.obvarix.liangdu.helper.DeviceCallBack
import com.obvarix.liangdu.helper.DeviceHelper
import com.obvarix.liangdu.model.MessageEvent
import com.obvarix.liangdu.model.OpenOn
import com.obvarix.liangdu.model.Qos
import com.obvarix.liangdu.model.UserDevices
import com.obvarix.liangdu.net.NetHelper
import com.obvarix.liangdu.service.CoreService
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Drives the user's radiator sockets: the bound devices whose product key is
 * Config.PRODUCT_KEY_RADIATOR, one of them selected. An online device is reached over MQTT, any
 * other over BLE; the app writes {} or {"switch":1|0} to "<topic>/get" and every answer
 * {"switch":1|0} on "<topic>/get_reply" updates the switch and adds an on/off record. With start
 * temperatures set, CoreService's readings switch the selected socket on and off.
 */
class SmartFragment : BaseFragment<FragmentSmartBinding>(), CoreService.OnResultListener,
    DeviceCallBack {

    companion object {
        @JvmStatic
        fun newInstance(): SmartFragment {
            return SmartFragment()
        }
    }

    private val devices: MutableList<UserDevices> = mutableListOf()
    private val records: MutableList<OpenOn> = mutableListOf()
    private lateinit var deviceAdapter: UserDeviceAdapter
    private lateinit var openOnAdapter: OpenOnAdapter
    private var selected: UserDevices? = null
    private var mqttHelper: MqttHelper? = null
    private var mqttTopic = ""
    // The state the socket last reported, null until it answers
    private var isOn: Boolean? = null
    // The state the automatic switching last asked for, cleared by the next answer
    private var requested: Boolean? = null
    private var cpuTemp = 0f
    private var batteryTemp = 0f
    // 0 means no start temperature for that reading
    private var cpuStartTemp = 0
    private var batteryStartTemp = 0

    // "HH:mm" from StartTimeSetListener/EndTimeSetListener, empty while unset
    var startTime: String = ""
    var endTime: String = ""

    private val mqttCallback = object : MqttCallback {
        override fun connectionLost(cause: Throwable?) {
        }

        override fun messageArrived(topic: String?, message: MqttMessage?) {
            try {
                onAnswer(JSONObject(String(message!!.payload)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentSmartBinding {
        return FragmentSmartBinding.inflate(inflater)
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        binding.rvDevice.layoutManager = LinearLayoutManager(requireContext())
        deviceAdapter = UserDeviceAdapter(devices, null, this)
        binding.rvDevice.adapter = deviceAdapter
        binding.rvOpenOn.layoutManager = LinearLayoutManager(requireContext())
        openOnAdapter = OpenOnAdapter(records)
        binding.rvOpenOn.adapter = openOnAdapter
        showTemp()

        binding.ivAdd.setOnClickListener {
            if (LdApp.instance().userInfo == null) {
                showToast("请先登录")
                startActivity(Intent(requireContext(), LoginActivity::class.java))
                return@setOnClickListener
            }
            // Wi-Fi details over BLE (type 1) or the scan page (type 3)
            AlertDialog.Builder(requireContext())
                .setItems(arrayOf("蓝牙配网添加", "扫描添加")) { _, which ->
                    startActivity(Intent(requireContext(), ConfigDeviceBluetoothActivity::class.java)
                        .putExtra("type", if (which == 0) 1 else 3))
                }.show()
        }
        binding.tvSwitch.setOnClickListener {
            if (selected == null) {
                showToast("请先添加设备")
                return@setOnClickListener
            }
            send(isOn != true)
        }
        binding.ivSetting.setOnClickListener { showTempDialog() }
        binding.tvStartTime.setOnClickListener {
            val c = Calendar.getInstance()
            TimePickerDialog(
                requireContext(), StartTimeSetListener(binding.tvStartTime, this),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true
            ).show()
        }
        binding.tvEndTime.setOnClickListener {
            val c = Calendar.getInstance()
            TimePickerDialog(
                requireContext(), EndTimeSetListener(binding.tvEndTime, this),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true
            ).show()
        }
        updateDevices()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        closeMqtt()
    }

    override fun getTitle(): String {
        return "智能"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.message == "LoginSuccess" || event.message == "BindDeviceSuccess") {
            updateDevices()
        }
    }

    /**
     * Reloads the radiator sockets of the signed-in user and keeps the selected one when it is
     * still bound, else selects the first. Signed out, nothing is asked.
     */
    fun updateDevices() {
        val userInfo = LdApp.instance().userInfo ?: return
        NetHelper.instance.getBindDevice(mapOf("userid" to userInfo.id), {
            devices.clear()
            devices.addAll(it.filter { d -> d.product_key == Config.PRODUCT_KEY_RADIATOR })
            select(devices.find { d -> d.id == selected?.id } ?: devices.firstOrNull())
        }, {})
    }

    fun update(id: Int, alias: String) {
        devices.find { it.id == id }?.alias = alias
        deviceAdapter.notifyDataSetChanged()
    }

    // Selecting a socket asks it for its state.
    private fun select(device: UserDevices?) {
        selected = device
        isOn = null
        requested = null
        deviceAdapter.selectId = device?.id
        deviceAdapter.notifyDataSetChanged()
        send(null)
    }

    /**
     * Writes {} (on null: asks the state) or {"switch":1|0} to "<topic>/get" of the selected
     * socket: over MQTT when it is online, else over BLE.
     */
    private fun send(on: Boolean?) {
        val device = selected ?: return
        val msg = JSONObject()
        if (on != null) msg.put("switch", if (on) 1 else 0)
        val topic = device.topic + "/get"
        if (device.isOnline) {
            if (mqttHelper == null || mqttTopic != device.topic) {
                closeMqtt()
                mqttTopic = device.topic
                // connect subscribes to the reply topic and then publishes msg to topic
                mqttHelper = MqttHelper(
                    LdApp.instance(), Config.MQTT_URL, Config.MQTT_USER, Config.MQTT_PASSWORD
                )
                mqttHelper?.connect(
                    device.topic + "/get_reply", listOf(topic), Qos.QOS_ZERO, false,
                    mqttCallback, msg.toString()
                )
            } else {
                mqttHelper?.publish(topic, msg.toString(), Qos.QOS_ZERO)
            }
        } else {
            // connect sends nothing when this device is already connected
            val helper = DeviceHelper.instance
            if (helper.isConnected && helper.mConnectDevice?.id == device.id) {
                helper.send(topic, msg)
            } else {
                helper.connect(device, this, topic, msg)
            }
        }
    }

    private fun closeMqtt() {
        try {
            mqttHelper?.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mqttHelper = null
    }

    override fun deviceMessageArrived(topic: String, data: JSONObject) {
        onAnswer(data)
    }

    // Answers come on MQTT or BLE threads; the views are updated on the main thread.
    private fun onAnswer(data: JSONObject) {
        if (!data.has("switch")) return
        val on = data.getInt("switch") == 1
        sleepTask(0) {
            isOn = on
            requested = null
            binding.tvSwitch.text = if (on) "开" else "关"
            binding.tvSwitch.setBackgroundResource(
                if (on) R.drawable.bg_blue_round_9 else R.drawable.bg_gray_round_9
            )
            binding.tvSwitch.setTextColor(Color.parseColor(if (on) "#FFFFFFFF" else "#666666"))
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
            records.add(0, OpenOn(date, if (on) "开" else "关"))
            openOnAdapter.notifyDataSetChanged()
        }
    }

    private fun showTemp() {
        val cpu = if (cpuStartTemp > 0) "${cpuStartTemp}℃" else "未设置"
        val battery = if (batteryStartTemp > 0) "${batteryStartTemp}℃" else "未设置"
        binding.tvTemp.text = "CPU启动温度 $cpu    电池启动温度 $battery"
    }

    private fun showTempDialog() {
        val dialog = BottomSheetDialog(requireContext())
        val dialogBinding = DialogCpuBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        val cpuListener = CpuStartTempListener(dialogBinding.tv3)
        val batteryListener = BatteryStartTempListener(dialogBinding.tv2)
        dialogBinding.sbCPUTemp.progress = cpuStartTemp
        dialogBinding.sbBatteryTemp.progress = batteryStartTemp
        cpuListener.onProgressChanged(dialogBinding.sbCPUTemp, cpuStartTemp, false)
        batteryListener.onProgressChanged(dialogBinding.sbBatteryTemp, batteryStartTemp, false)
        dialogBinding.sbCPUTemp.setOnSeekBarChangeListener(cpuListener)
        dialogBinding.sbBatteryTemp.setOnSeekBarChangeListener(batteryListener)
        dialogBinding.ivClose.setOnClickListener { dialog.cancel() }
        dialogBinding.tvOk.setOnClickListener {
            cpuStartTemp = dialogBinding.sbCPUTemp.progress
            batteryStartTemp = dialogBinding.sbBatteryTemp.progress
            showTemp()
            dialog.cancel()
        }
        dialog.show()
    }

    // Both ends set make a window; one whose end is before its start runs past midnight.
    private fun inWindow(): Boolean {
        if (startTime.isEmpty() || endTime.isEmpty()) return true
        val now = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        return if (startTime <= endTime) now in startTime..endTime
        else now >= startTime || now <= endTime
    }

    /**
     * A reading at or above its start temperature inside the window switches the socket on, both
     * readings below theirs switch it off. Nothing is sent before the socket has reported its
     * state, nor when it is already (or was just asked to be) in the wanted state.
     */
    private fun autoSwitch() {
        if (selected == null || isOn == null || (cpuStartTemp <= 0 && batteryStartTemp <= 0)) return
        val hot = (cpuStartTemp > 0 && cpuTemp >= cpuStartTemp) ||
                (batteryStartTemp > 0 && batteryTemp >= batteryStartTemp)
        val want = when {
            !hot -> false
            inWindow() -> true
            else -> return
        }
        if (want == isOn || want == requested) return
        requested = want
        send(want)
    }

    override fun onBatteryTemp(temp: Float) {
        batteryTemp = temp
        autoSwitch()
    }

    override fun onCpuTemp(temp: Float) {
        cpuTemp = temp
        autoSwitch()
    }

    override fun onScreenStatus(ok: Boolean) {
    }

    override fun onCpuCount(count: Int) {
    }

    override fun onCpuFrequency(cpuIndex: Int, frequency: Int) {
    }
}
