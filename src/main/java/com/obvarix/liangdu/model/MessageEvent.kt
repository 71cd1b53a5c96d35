package com.obvarix.liangdu.model

/**
 * EventBus event; message names what happened, e.g. "LoginSuccess" or "BindDeviceSuccess".
 */
data class MessageEvent(val message: String)
