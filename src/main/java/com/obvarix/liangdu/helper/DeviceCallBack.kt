/*
 * Receives a device message: a topic string plus its JSON payload.
 */
package com.obvarix.liangdu.helper

import org.json.JSONObject

interface DeviceCallBack {
    fun deviceMessageArrived(topic: String, data: JSONObject)
}
