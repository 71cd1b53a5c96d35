/*
 * Stateless Android utilities, most exposed as Java statics. They make the status bar transparent,
 * report Wi-Fi state, check whether packages or activities are installed, validate 11-digit phone
 * numbers, produce MD5 hex digests and toggle password masking. Each function works alone and
 * depends only on its arguments.
 */
package com.obvarix.liangdu.helper

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.widget.EditText

import java.security.MessageDigest

object CommonHelper {
    @JvmStatic
    fun setImgTransparent(activity: Activity) {
        val window = activity.window
        // The translucent flags are cleared first so that the transparent statusBarColor set below
        // is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // 会让应用的主体内容占用系统状态栏的空间
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 判断WiFi是否打开并已连接
     */
    @JvmStatic
    fun isWifiEnabled(mContext: Context): Boolean? {
        // There are three outcomes. The result is false when Wi-Fi is not enabled, and null when
        // it is enabled but no Wi-Fi NetworkInfo is returned. Otherwise it tells whether Wi-Fi is
        // connected.
        var isOpenWifi: Boolean? = false
        val wifiManager = mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLED) {
            val connectManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            isOpenWifi = if (null != networkInfo) {
                networkInfo.isConnected
            } else {
                null
            }
        }
        return isOpenWifi
    }
    @JvmStatic
    fun isInstalledTaoBaoApp(context: Context): Boolean {
        // getPackageInfo throws for an absent package, so reaching true means the package is
        // installed.
        return try {
            context.packageManager
                .getPackageInfo("com.taobao.taobao", 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun checkAppInstalled(context: Context, pkg: String, cls: String): Boolean {
        val packageManager = context.packageManager
        val intent = Intent()
        intent.component = ComponentName(pkg, cls)
        // True when at least one activity matches this explicit package and class pair.
        val ret =
            packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_ALL
            ).isNotEmpty()
        return ret
    }

    /**
     * 判断手机号码
     * @param phoneNumber 手机号
     * @return true 合法手机号
     */
    @JvmStatic
    fun isPhoneNumberValid(phoneNumber: String): Boolean {
        // Matches exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. A number
        // starting with 12 fails.
        return Regex("^1[3-9]\\d{9}$").matches(phoneNumber)
    }

    /**
     * md5加密
     */
    @JvmStatic
    fun md5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val bytes = md.digest(input.toByteArray())
        // Each digest byte becomes two lowercase hex digits, giving a 32-character string; the
        // input is encoded as UTF-8.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun togglePasswordVisibility(editText: EditText) {
        // Masked input becomes plain text through a null method, and any other state becomes
        // masked.
        val passwordField =
            editText.transformationMethod is PasswordTransformationMethod
        editText.transformationMethod =
            if (passwordField) null else PasswordTransformationMethod.getInstance()

    }
    /**
     * pkgName must not be null, because !! throws before the lookup; only NameNotFoundException is
     * turned into false.
     */
    fun isPkgInstalled(context: Context, pkgName: String?): Boolean {
        var packageInfo: PackageInfo?
        try {
            packageInfo = context.packageManager.getPackageInfo(pkgName!!, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            packageInfo = null
        }
        return packageInfo != null
    }
}
