package com.obvarix.liangdu

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.obvarix.liangdu.log.CatchLogcat
import com.obvarix.liangdu.log.LogcatLevel
import com.obvarix.liangdu.log.LogcatManager
import com.obvarix.liangdu.model.GoodsInfo
import com.obvarix.liangdu.model.UserInfo
import com.obvarix.liangdu.service.CoreService
import com.clj.fastble.BleManager
import com.tamsiree.rxkit.RxTool
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import kotlin.properties.Delegates

class LdApp : Application() {

    companion object {
        // 单例引用
        private var instance: LdApp by Delegates.notNull()
        fun instance() = instance
    }

    private lateinit var sp: SharedPreferences
    // 用户数据
    var userInfo: UserInfo? = null
    // 设备名称
    var device_name = ""
    // 产品ID
    var product_key = ""
    val goods:MutableList<GoodsInfo> = mutableListOf()

    override fun onCreate() {
        super.onCreate()
        instance = this
        sp = getSharedPreferences(LdApp::class.java.simpleName, Context.MODE_PRIVATE)
        startService(Intent(this, CoreService::class.java))
        RxTool.init(this)
        BleManager.getInstance().init(this)
        CrashReport.initCrashReport(applicationContext, "BUGLY_APP_ID", false);
        LogcatManager.run {
            // Sets the path to save the file
            logSavePath = "$externalCacheDir${File.separator}log"
            // Whether to save to the path set
            isSaveLocal = false
            // Does it set sub packet storage
            isHierarchicalStorage = true
            // Set what level to print
            printLogcatLevel = LogcatLevel.ERROR
            // Set version name
            appVersion = packageManager.getPackageInfo(packageName, 0).versionName
            // Removes day folders older than validity days
            checkValidity()
        }
        // Crashes are written to the log folder first, then handed on to the handler set before
        // (Bugly's, which reports them and hands on to the one that ends the process).
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            CatchLogcat().uncaughtException(t, e)
            defaultHandler?.uncaughtException(t, e)
        }
    }

    fun getStringValue(key: String, default: String = ""): String {
        return sp.getString(key, default)!!
    }

    fun setStringValue(key: String, value: String) {
        sp.edit().putString(key, value).commit()
    }

    fun getBoolValue(key: String, default: Boolean = false): Boolean {
        return sp.getBoolean(key, default)
    }

    fun setBoolValue(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).commit()
    }
}
