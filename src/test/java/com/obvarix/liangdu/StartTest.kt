package com.obvarix.liangdu

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvarix.liangdu.fragment.DataFragment
import com.obvarix.liangdu.model.UserPhone
import com.obvarix.liangdu.net.NetHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startRestoresLoginRegistersPhoneAndSwitchesTabs() {
        Hosts.useServer()
        Hosts.coreService()
        val user = Hosts.signIn("13800000011")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the saved login is restored and the phone is registered with the server
        assertEquals(user.id, LdApp.instance().userInfo!!.id)
        var phones: List<UserPhone>? = null
        Hosts.waitUntil {
            NetHelper.instance.getMyPhones({ phones = it }, {})
            Thread.sleep(100)
            phones?.size == 1
        }
        val shown = { activity.supportFragmentManager.fragments.filter { it.isVisible } }
        assertTrue(shown().single() is DataFragment)
        // each tab shows its own fragment alone
        for ((tab, name) in listOf(R.id.rbDevice to "DeviceFragment", R.id.rbBoard to "FaReFragment",
                R.id.rbMe to "MeFragment", R.id.rbSmart to "SmartFragment", R.id.rbDataDashboard to "DataFragment")) {
            activity.binding.rbTab.check(tab)
            Hosts.waitUntil { shown().size == 1 }
            assertEquals(name, shown().single().javaClass.simpleName)
        }
        // the Data tab is fed by CoreService: the battery value arrives through the bound binder
        val battery = activity.findViewById<TextView>(R.id.tcBatteryTemp)
        Hosts.waitUntil { battery.text.toString().startsWith("31") }
    }
}
