/*
 * Wraps one MQTT Android client for a single broker and account. Construction builds a
 * persistent-session client with fixed options. On success, connect subscribes to one topic and, a
 * second later on the main thread, publishes the same message to each topic in a list. publish
 * sends at once while connected; otherwise, under a lock, and only when the stored login flag is
 * set and no earlier connect is pending, it swaps in a fresh client with the same id, reconnects,
 * subscribes to a derived reply topic and sends the message. disconnect acts on whichever client
 * is current.
 */
package com.elvivik.mqttandroid

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.DeviceUtils
import com.obvarix.liangdu.LdApp
import com.obvarix.liangdu.log.Logcat
import com.obvarix.liangdu.model.Qos
import com.elvivik.mqttlibrary.MqttAndroidClient
import java.util.UUID
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

class MqttHelper(
        val context: Context,
        val serverUrl: String,
        val name: String,
        val pass: String
) {
    private val TAG = "MqttHelper"
    /**
     * Tied to the main looper, so the delayed publishes after a connect run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var mqttClient: MqttAndroidClient
    /**
     * Built on the first connect only and passed to every later connect.
     */
    private var mqttActionListener: IMqttActionListener? = null
    /**
     * Kept so a client rebuilt in publish gets the same callback; it stays null until connect has
     * run.
     */
    private var mqttCallback: MqttCallback? = null
    private val connectOptions: MqttConnectOptions
    // The device's id, kept for every client of this helper so the broker resumes its session; a
    // random one only where the device has none.
    private val clientId: String
    // The last connect asked for; while it is not complete, publish starts no other.
    private var connectToken: IMqttToken? = null

    init {
        clientId = DeviceUtils.getAndroidID().ifEmpty { UUID.randomUUID().toString() }
        mqttClient = MqttAndroidClient(context, serverUrl, clientId)
        connectOptions = MqttConnectOptions()
        // A persistent session makes the broker keep subscriptions and queued messages across
        // reconnects. The timeout is 30 seconds and the keepalive is 10 seconds.
        connectOptions.isCleanSession = false
        connectOptions.connectionTimeout = 30
        connectOptions.keepAliveInterval = 10

        // 设置连接的用户名
        connectOptions.userName = name
        // 设置连接的密码
        connectOptions.password = pass.toCharArray()

        Logcat.d(TAG, connectOptions.toString())
    }

    fun connect(
            topic: String,
            subTopics: List<String>,
            qos: Qos,
            isFailRetry: Boolean,
            mqttCallback: MqttCallback,
            message: String
    ) {
        this.mqttCallback = mqttCallback
        // Set before connecting, so messages that arrive right after the connect are delivered.
        mqttClient.setCallback(mqttCallback)
        if (null == mqttActionListener) {
            mqttActionListener = object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    Logcat.d(TAG, "Mqtt connect success")
                    subscribe(topic, qos)
                    // The subscribe call comes first, then a 1000 ms wait before publishing. An
                    // empty subTopics list publishes nothing, and empty entries are skipped by
                    // publish.
                    handler.postDelayed(Runnable {
                        subTopics.forEach {
                            publish(it, message, qos)
                        }
                    }, 1000)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Logcat.d(TAG, "Mqtt connect fails,message:${exception?.message}")
                }

            }
        }
        // The connect is asynchronous. Its token is stored so publish can see whether this attempt
        // is still pending.
        connectToken = mqttClient.connect(connectOptions, null, mqttActionListener)
    }


    private fun subscribe(topic: String, qos: Qos) {
        Logcat.d(TAG, "subscribe: $topic")
        // qos.value() supplies the integer level that Paho expects.
        mqttClient.subscribe(topic, qos.value())
    }

    /**
     * Mqtt消息发布
     */
    fun publish(topic: String, message: String, qos: Qos) {
        if (topic.isEmpty()) {
            return
        }
        Logcat.d(TAG, "connect status::" + mqttClient.isConnected + ",topic::" + topic + ",message::" + message)
        if (!mqttClient.isConnected) {
            synchronized(this@MqttHelper) {
                // Checked again inside the lock because another thread may have replaced the
                // client while this one waited. While a connect is still pending the message is
                // dropped: that connect sends its own.
                if (!mqttClient.isConnected && connectToken?.isComplete != false) {
                    val isLogin =
                            LdApp.instance().getBoolValue("IsLogin", false)
                    if (!isLogin) {
                        return
                    }
                    Logcat.d(TAG, "Mqtt reconnect,userName:${name}")
                    // The old client is released; the new one keeps the client id, so the broker
                    // resumes the persistent session.
                    mqttClient.close()
                    mqttClient.unregisterResources()
                    mqttClient = MqttAndroidClient(context, serverUrl, clientId)
                    mqttClient.setCallback(mqttCallback)
                    connectToken = mqttClient.connect(connectOptions, null, object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                            Logcat.d(
                                    TAG,
                                    "Mqtt reconnect success,isConnect:${asyncActionToken?.isComplete}"
                            )
                            if (!topic.endsWith("get_reply")) {
                                // For "a/b/set", lastIndex is 3 and lastWords is "set", so the
                                // subscription is "a/b/get_reply". A topic with no slash gives
                                // lastIndex -1, and the subscription becomes plain "get_reply".
                                val lastIndex = topic.lastIndexOf("/")
                                val lastWords = topic.substring(lastIndex + 1)
                                subscribe(topic.removeSuffix(lastWords) + "get_reply", Qos.QOS_ZERO)
                            }
                            val mqttMessage = MqttMessage()
                            mqttMessage.isRetained = false
                            mqttMessage.payload = message.toByteArray()
                            mqttMessage.qos = qos.value()
                            // The pending message is sent on the new client only after the reply
                            // subscribe has been issued.
                            mqttClient.publish(topic, mqttMessage)
                        }

                        override fun onFailure(
                                asyncActionToken: IMqttToken?,
                                exception: Throwable?
                        ) {
                            Logcat.d(
                                    TAG,
                                    "Mqtt reconnect fails,message:${exception?.message}"
                            )
                        }

                    })
                }
            }
        } else {
            // Connected path: a non-retained message whose payload is the UTF-8 bytes of the text.
            val mqttMessage = MqttMessage()
            mqttMessage.isRetained = false
            mqttMessage.payload = message.toByteArray()
            mqttMessage.qos = qos.value()
            mqttClient.publish(topic, mqttMessage)
        }
    }

    @Throws(MqttException::class)
    fun disconnect() {
        // Disconnects only the current client, which may be one rebuilt in publish; any
        // MqttException from it reaches the caller.
        mqttClient.disconnect()
    }
}
