package com.obvarix.liangdu

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.helper.CommonHelper
import com.obvarix.liangdu.model.UserInfo
import com.obvarix.liangdu.net.NetHelper
import com.obvarix.liangdu.service.CoreService
import com.google.gson.Gson
import host.Broker
import host.LdServer
import host.StartApp
import java.nio.file.Files
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** What the tests share: the server and broker stand-ins (one each per sandbox), and waiting on the main looper. */
object Hosts {
    val server: LdServer by lazy { LdServer(0, Files.createTempDirectory("ld-server").toFile()).apply { start() } }
    val broker: Broker by lazy { Broker(0).start() }

    /** Points the app at the server stand-in (and the broker with [mqtt]). */
    fun useServer(mqtt: Boolean = false) {
        Config.URL = server.url
        if (mqtt) Config.MQTT_URL = broker.url
    }

    /** Runs the main looper until [cond] holds, letting OkHttp and other threads post their results. */
    fun waitUntil(timeoutMs: Long = 10_000, cond: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            looper.idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** The row at [pos] of [rv], scrolled into view. */
    fun row(rv: RecyclerView, pos: Int): View {
        rv.scrollToPosition(pos)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Waits for the value that an app call hands to its callback. */
    fun <T> fetch(call: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        call { result = it }
        waitUntil { result != null }
        return result!!
    }

    /** The page [from] opened last, checked to be [cls]. */
    fun <T : Activity> opened(from: Activity, cls: Class<T>): Intent =
        shadowOf(from).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }

    /** The phone's sticky battery state, in tenths of a degree. */
    fun battery(tenths: Int) = StartApp.battery(tenths)

    /** CoreService created for real, its own binder delivered to bindService, as the host does. */
    fun coreService(): CoreService = StartApp.coreService()

    /** Registers a user on the server stand-in and signs in, storing the login as the login screens do. */
    fun signIn(phone: String = "13800000001", psw: String = "secret1"): UserInfo {
        val net = NetHelper.instance
        val params = mapOf("username" to phone, "password" to CommonHelper.md5(psw))
        var done = false
        net.register("api/user/register", params, { done = true }, { done = true })
        waitUntil { done }
        var user: UserInfo? = null
        net.login("api/user/login", params, { user = it }, { throw AssertionError(it) })
        waitUntil { user != null }
        LdApp.instance().setBoolValue("IsLogin", true)
        LdApp.instance().setStringValue("UserInfo", Gson().toJson(user))
        LdApp.instance().userInfo = user
        return user!!
    }
}
