package com.obvarix.liangdu.log

/**
 * Declaration order is the severity order that Logcat compares: earlier means more severe.
 */
enum class LogcatLevel {
    ERROR,//错误了
    WARN,//警告
    INFO,//提示
    DEBUG,//调试
    VERBOSE//明细
}
