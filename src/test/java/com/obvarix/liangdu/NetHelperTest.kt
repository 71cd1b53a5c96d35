package com.obvarix.liangdu

import com.obvarix.liangdu.helper.CommonHelper
import com.obvarix.liangdu.net.NetHelper
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetHelperTest {
    @Test
    fun phoneNumberRuleAndMd5() {
        // Numbers starting 13 and 19 pass; the bad list covers a wrong second or first digit, 10
        // and 12 digits, a country prefix, spaces and a letter.
        assertTrue(CommonHelper.isPhoneNumberValid("13800000000"))
        assertTrue(CommonHelper.isPhoneNumberValid("19999999999"))
        for (bad in listOf("12800000000", "23800000000", "1380000000", "138000000000", "+8613800000000", "138 0000 000", "1380000000a", ""))
            assertFalse(bad, CommonHelper.isPhoneNumberValid(bad))
        // The digest is expected in lower-case hex, 32 characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonHelper.md5("abc"))
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", CommonHelper.md5(""))
    }

    @Test
    fun httpAndTransportFailuresGiveNetworkError() {
        // a non-2xx status, even with a JSON body, gives the fixed text
        var reply = 500 to """{"code":0,"message":"服务器拒绝"}"""
        // Port 0 lets the system choose a free port, read back later through http.address.
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        http.createContext("/") { ex ->
            val b = reply.second.toByteArray()
            ex.sendResponseHeaders(reply.first, b.size.toLong())
            ex.responseBody.use { it.write(b) }
        }
        http.start()
        try {
            Config.URL = "http://127.0.0.1:${http.address.port}/"
            assertEquals("网络错误", loginError())
            // so does a 2xx page that is no JSON, such as a gateway's
            reply = 200 to "<html><body>Bad Gateway</body></html>"
            assertEquals("网络错误", loginError())
        } finally {
            http.stop(0)
        }
        // nothing listening: a transport failure
        val closed = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        Config.URL = "http://127.0.0.1:$closed/"
        assertEquals("网络错误", loginError())
    }

    @Test
    fun bindAndTestRecordRefusedByTheServerGiveError() {
        Hosts.useServer()
        val net = NetHelper.instance
        // HTTP 200 with code 0: no such user
        for (call in listOf<(() -> Unit, () -> Unit) -> Unit>(
            { s, e -> net.bindDevice(mapOf("userid" to 999999, "device_name" to "LDSOCKET0999", "product_key" to "a1LdRadiatr"), s, e) },
            { s, e -> net.addPhoneInfo("api/phone/addPhoneInfo", mapOf("userid" to 999999, "model" to "acme X1"), s, e) })) {
            var outcome: String? = null
            call({ outcome = "success" }, { outcome = "error" })
            Hosts.waitUntil { outcome != null }
            assertEquals("error", outcome)
        }
    }

    private fun loginError(): String {
        var error: String? = null
        NetHelper.instance.login("api/user/login", mapOf("username" to "13800000201", "password" to CommonHelper.md5("x")),
            { throw AssertionError("logged in") }, { error = it })
        // Waits up to 30 s instead of the 10 s default.
        Hosts.waitUntil(30_000) { error != null }
        return error!!
    }
}
