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
        assertTrue(CommonHelper.isPhoneNumberValid("13800000000"))
        assertTrue(CommonHelper.isPhoneNumberValid("19999999999"))
        for (bad in listOf("12800000000", "23800000000", "1380000000", "138000000000", "+8613800000000", "138 0000 000", "1380000000a", ""))
            assertFalse(bad, CommonHelper.isPhoneNumberValid(bad))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonHelper.md5("abc"))
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", CommonHelper.md5(""))
    }

    @Test
    fun httpAndTransportFailuresGiveNetworkError() {
        // a non-2xx status, even with a JSON body, gives the fixed text
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        http.createContext("/") { ex ->
            val b = """{"code":0,"message":"服务器拒绝"}""".toByteArray()
            ex.sendResponseHeaders(500, b.size.toLong())
            ex.responseBody.use { it.write(b) }
        }
        http.start()
        try {
            Config.URL = "http://127.0.0.1:${http.address.port}/"
            assertEquals("网络错误", loginError())
        } finally {
            http.stop(0)
        }
        // nothing listening: a transport failure
        val closed = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        Config.URL = "http://127.0.0.1:$closed/"
        assertEquals("网络错误", loginError())
    }

    private fun loginError(): String {
        var error: String? = null
        NetHelper.getInstance().login("api/user/login", mapOf("username" to "13800000201", "password" to CommonHelper.md5("x")),
            { throw AssertionError("logged in") }, { error = it })
        Hosts.waitUntil(30_000) { error != null }
        return error!!
    }
}
