package com.obvarix.liangdu.model

/***
 * MQTT 传输质量
 */
enum class Qos {
    QOS_ZERO {
        override fun value() = 0
    },//消息不保证会到达
    QOS_ONE {
        override fun value() = 1
    },//确保消息到达，可能会收到重复信息。
    QOS_TWO {
        override fun value() = 2
    };//消息确保到达，只会受到一次。make sure message delivery and prevent duplicate messages while requiring a more complex transmission mechanism.This is the safest, and slowest, quality of service level.


    /**
     * value() returns the MQTT QoS level 0, 1 or 2, equal to each constant's ordinal.
     */
    abstract fun value(): Int
}
