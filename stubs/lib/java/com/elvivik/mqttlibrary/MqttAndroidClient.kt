// Stand-in for the maker's MQTT library com.elvivik.mqttlibrary.MqttAndroidClient (not served here):
// hands each call MqttHelper makes on to Paho's MqttAsyncClient.
package com.elvivik.mqttlibrary

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * MQTT client for the app: hands each call on to Paho's MqttAsyncClient (kept in memory) and
 * delivers every callback on the main thread, as an Android client does.
 */
class MqttAndroidClient(context: Context, serverUri: String, clientId: String) {
    private val handler = Handler(Looper.getMainLooper())
    private val client = MqttAsyncClient(serverUri, clientId, MemoryPersistence())

    val isConnected: Boolean
        get() = client.isConnected

    fun setCallback(callback: MqttCallback?) {
        if (callback == null) {
            client.setCallback(null)
            return
        }
        client.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) {
                handler.post { callback.connectionLost(cause) }
            }

            override fun messageArrived(topic: String?, message: MqttMessage?) {
                handler.post { callback.messageArrived(topic, message) }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                handler.post { callback.deliveryComplete(token) }
            }
        })
    }

    /**
     * A connect refused at once (e.g. already connecting) reaches the listener's onFailure too.
     */
    fun connect(options: MqttConnectOptions, userContext: Any?, callback: IMqttActionListener?): IMqttToken? {
        return try {
            client.connect(options, userContext, onMain(callback))
        } catch (e: MqttException) {
            handler.post { callback?.onFailure(null, e) }
            null
        }
    }

    fun subscribe(topic: String, qos: Int): IMqttToken = client.subscribe(topic, qos)

    fun publish(topic: String, message: MqttMessage): IMqttDeliveryToken = client.publish(topic, message)

    fun disconnect(): IMqttToken = client.disconnect()

    /** Releases the client; it cannot connect again. */
    fun close() = client.close()

    /** No service is bound here, so there is nothing to unbind. */
    fun unregisterResources() {}

    private fun onMain(callback: IMqttActionListener?): IMqttActionListener? {
        if (callback == null) return null
        return object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                handler.post { callback.onSuccess(asyncActionToken) }
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                handler.post { callback.onFailure(asyncActionToken, exception) }
            }
        }
    }
}
