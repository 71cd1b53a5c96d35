package com.obvarix.liangdu

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvivik.mqttandroid.MqttHelper
import com.obvarix.liangdu.SmartSteps.bind
import com.obvarix.liangdu.SmartSteps.open
import com.obvarix.liangdu.SmartSteps.startTemps
import com.obvarix.liangdu.SmartSteps.tick
import com.obvarix.liangdu.fragment.EndTimeSetListener
import com.obvarix.liangdu.fragment.StartTimeSetListener
import com.obvarix.liangdu.model.Qos
import host.RadiatorSocket
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmartRulesTest {
    private fun socket(name: String) =
        RadiatorSocket("a1LdRadiatr", name, Hosts.server.url, Hosts.broker.url).apply { goOnline() }

    @Test
    fun mqttHelperSubscribesTheReplyTopicWhenItReconnectsToPublish() {
        Hosts.useServer(mqtt = true)
        LdApp.instance().setBoolValue("IsLogin", true)
        // The reply topic checked below is built from the whole topic, even though the device name
        // contains "get".
        val t = socket("LDgetSOCKET3").topic // "get" inside the device name too
        // messageArrived runs on the MQTT client's thread while the test reads the list on its own
        // thread.
        val replies = CopyOnWriteArrayList<String>()
        val callback = object : MqttCallback {
            override fun messageArrived(topic: String, message: MqttMessage) {
                replies += "$topic ${String(message.payload)}"
            }
            override fun connectionLost(cause: Throwable?) {}
            override fun deliveryComplete(token: IMqttDeliveryToken?) {}
        }
        val helper = MqttHelper(RuntimeEnvironment.getApplication(), Config.MQTT_URL, Config.MQTT_USER, Config.MQTT_PASSWORD)
        // Subscribes the reply topic and sends "{}" on the get topic; the socket answers with its
        // state, off.
        helper.connect("$t/get_reply", listOf("$t/get"), Qos.QOS_ZERO, false, callback, "{}")
        tick { replies.size == 1 }
        // the connection is gone: publishing to T/get connects again and subscribes T/get_reply
        helper.disconnect()
        // After disconnect, the reply to this publish arrives only if publish reconnected and
        // subscribed the reply topic again.
        helper.publish("$t/get", "{\"switch\":1}", Qos.QOS_ZERO)
        tick { replies.size == 2 }
        assertEquals(listOf("$t/get_reply {\"switch\":0}", "$t/get_reply {\"switch\":1}"), replies)
    }

    @Test
    fun autoSwitchingOnlyAtOrAboveThresholdInsideTheWindowAndOnlyOnChange() {
        val zone = TimeZone.getDefault()
        // the phone's clock reads about 01:00
        var offset = (3_600_000 - Date().time % 86_400_000).toInt()
        if (offset > 43_200_000) offset -= 86_400_000
        // Changes the default zone for the whole JVM, hence the restore in the finally block.
        TimeZone.setDefault(SimpleTimeZone(offset, "LD+0100"))
        try {
            Hosts.useServer(mqtt = true)
            val service = Hosts.coreService()
            val user = Hosts.signIn("13800000173")
            val s = socket("LDSOCKET0173")
            // Sets the app's radiator product key to the bound socket's key.
            Config.PRODUCT_KEY_RADIATOR = s.productKey
            // everything the app writes to the socket, in order
            val sent = CopyOnWriteArrayList<String>()
            // The spy subscribes before bind and open, so the app's first state query is recorded.
            val spy = MqttAsyncClient(Config.MQTT_URL, "spy-0173", MemoryPersistence())
            spy.connect().waitForCompletion(10_000)
            spy.subscribe("${s.topic}/get", 0) { _, m -> sent += String(m.payload) }.waitForCompletion(10_000)
            bind(user, s)
            // open unregisters the fragment from the service, so only the readings handed in below
            // reach it.
            val (controller, frag) = open(service)
            try {
                val v = frag.requireView()
                // start temperatures: CPU 60, battery 40
                startTemps(v, 60, 40).findViewById<TextView>(R.id.tvOk).performClick()
                val sw = v.findViewById<TextView>(R.id.tvSwitch)
                // Calls the time listeners directly, skipping the picker dialogs.
                fun window(h1: Int, m1: Int, h2: Int, m2: Int) {
                    StartTimeSetListener(v.findViewById<TextView>(R.id.tvStartTime)!!, frag).onTimeSet(null, h1, m1)
                    EndTimeSetListener(v.findViewById<TextView>(R.id.tvEndTime)!!, frag).onTimeSet(null, h2, m2)
                }
                val records = v.findViewById<RecyclerView>(R.id.rvOpenOn)
                tick { records.adapter!!.itemCount == 1 } // the socket has told its state: off

                // hot outside the window (02:00-03:00, and 22:00-00:30 past midnight): nothing sent
                window(2, 0, 3, 0)
                frag.onCpuTemp(70f)
                window(22, 0, 0, 30)
                frag.onCpuTemp(70f)
                // CPU at its threshold inside 22:00-02:00: on, asked once
                window(22, 0, 2, 0)
                frag.onCpuTemp(60f)
                frag.onCpuTemp(60f)
                tick { sw.text == "开" }
                // battery at its threshold keeps it on; both below switch it off; below again sends nothing
                frag.onBatteryTemp(40f)
                frag.onCpuTemp(59f)
                frag.onBatteryTemp(39f)
                tick { sw.text == "关" }
                // Already off, so a further low reading sends nothing.
                frag.onCpuTemp(50f)
                // the app asks the state again, the last of what it wrote
                frag.updateDevices()
                // Waits for the new "{}" query, then checks the full sequence: the first query,
                // one on, one off, the query again.
                tick { sent.size > 1 && sent.last() == "{}" }
                assertEquals(listOf("{}", "{\"switch\":1}", "{\"switch\":0}", "{}"), sent)
            } finally {
                // Destroys the activity so its fragment does not outlive the test.
                controller.pause().stop().destroy()
            }
            spy.disconnect().waitForCompletion(10_000)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
