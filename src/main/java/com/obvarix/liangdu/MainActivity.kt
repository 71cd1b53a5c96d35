/*
 * Hosts the five-tab main screen: all five fragments are added to one container once, and a radio
 * group picks which one goes first to showFragment. It binds to CoreService, registers the data
 * and smart fragments with its binder once connected, and undoes both in onDestroy. At startup it
 * restores a saved login from app preferences and registers the phone with the server again.
 */
package com.obvarix.liangdu

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityMainBinding
import com.obvarix.liangdu.fragment.DataFragment
import com.obvarix.liangdu.fragment.DeviceFragment
import com.obvarix.liangdu.fragment.FaReFragment
import com.obvarix.liangdu.fragment.MeFragment
import com.obvarix.liangdu.fragment.SmartFragment
import com.obvarix.liangdu.model.UserInfo
import com.obvarix.liangdu.net.NetHelper
import com.obvarix.liangdu.service.CoreService
import com.google.gson.Gson
import com.hjq.window.EasyWindow

class MainActivity : BaseActivity<ActivityMainBinding>() {
    private lateinit var dataFragment: DataFragment
    private lateinit var deviceFragment: DeviceFragment
    private lateinit var faReFragment: FaReFragment
    private lateinit var meFragment: MeFragment
    private lateinit var smartFragment: SmartFragment
    /**
     * Stays null until onServiceConnected, so the safe calls below do nothing before the service
     * connects.
     */
    private var binder: CoreService.CoreBinder? = null
    override fun inflateBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initData() {
        dataFragment = DataFragment.newInstance()
        deviceFragment = DeviceFragment.newInstance()
        faReFragment = FaReFragment.newInstance()
        meFragment = MeFragment.newInstance()
        smartFragment = SmartFragment.newInstance()
        // Tab switches reuse these five instances; each showFragment call passes the chosen tab's
        // fragment first, followed by the other four.
        addFragment(R.id.flRoot, dataFragment, deviceFragment, faReFragment, meFragment,smartFragment)
        showFragment(dataFragment, deviceFragment, faReFragment, meFragment,smartFragment)
        // The fragments are assigned above before binding, because onServiceConnected registers
        // two of these lateinit fragments.
        bindService(Intent(this, CoreService::class.java),conn,Context.BIND_AUTO_CREATE)
        binding.rbDataDashboard.isChecked = true
        binding.rbTab.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.rbDataDashboard -> {
                    showFragment(dataFragment, deviceFragment, faReFragment, meFragment,smartFragment)
                }
                R.id.rbDevice -> {
                    showFragment(deviceFragment, dataFragment, faReFragment, meFragment,smartFragment)
                }
                R.id.rbBoard -> {
                    showFragment(faReFragment, dataFragment, deviceFragment, meFragment,smartFragment)
                }
                R.id.rbMe -> {
                    showFragment(meFragment, dataFragment, deviceFragment, faReFragment,smartFragment)
                }
                R.id.rbSmart -> {
                    showFragment(smartFragment, dataFragment, deviceFragment, faReFragment, meFragment)
                }
            }
        }
        //判断有没有登录信息  有就初始化用户信息  并调用服务器接口添加手机
        if (LdApp.instance().getBoolValue("IsLogin", false)) {
            val userInfo = LdApp.instance().getStringValue("UserInfo", "")
            // An empty stored string skips both the restore and the phone registration, even when
            // IsLogin is true.
            if (!userInfo.isNullOrEmpty()){
                val json = Gson()
                LdApp.instance().userInfo = json.fromJson(userInfo, UserInfo::class.java)

                NetHelper.instance.addMyPhones({
                    Log.d("MainActivity", "initData: add success")
                },{
                    Log.d("MainActivity", "initData: add error")
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This relies on initData having assigned the lateinit fragments; they are unregistered
        // before the connection is released.
        binder?.unRegister(dataFragment)
        binder?.unRegister(smartFragment)
        unbindService(conn)
    }

    private val conn: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            binder = service as CoreService.CoreBinder
            runOnUiThread {
                binder?.register(dataFragment)
                binder?.register(smartFragment)
            }
        }
        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    fun showEasyWindow(type: Int) {
        // Existing windows are recycled before the binder is asked to show the given type; with no
        // binder yet, only the recycle happens.
        EasyWindow.recycleAll()
        binder?.showEasyWindow(type)
    }
}
