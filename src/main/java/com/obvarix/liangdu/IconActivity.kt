/*
 * Lets the user pick one of three icon styles, stored as "1", "2" or "3" under
 * Config.TAG_ICON_TYPE, and marks the chosen one with the select/unselect backgrounds. On open,
 * the activity binds to CoreService and restores the highlight from the stored value. Each tap
 * saves the new choice, updates the highlight and calls showWindow, which recycles all EasyWindow
 * instances and asks the service binder to show a window of the stored show type. The binding is
 * released in onDestroy.
 */
package com.obvarix.liangdu

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityIconBinding
import com.obvarix.liangdu.service.CoreService
import com.hjq.window.EasyWindow

class IconActivity : BaseActivity<ActivityIconBinding>() {
    override fun initData() {
        Utils.setStatusTextColor(true, this)
        binding.ivBack.setOnClickListener { finish() }
        // Each icon tap already stores its choice, so the submit button has nothing to save and
        // only closes the screen.
        binding.tvSubmit.setOnClickListener { finish() }
        // binder stays null until onServiceConnected fires, so showWindow quietly does nothing for
        // taps made before the connection is up.
        bindService(Intent(this, CoreService::class.java), conn, Context.BIND_AUTO_CREATE)
        // A stored value that is null or not one of "1" to "3" skips the when entirely, leaving
        // the backgrounds set by the layout.
        LdApp.instance().getStringValue(Config.TAG_ICON_TYPE)?.apply {
            when (this) {
                "1" -> {
                    binding.iv1.setBackgroundResource(R.mipmap.icon_select)
                    binding.iv2.setBackgroundResource(R.mipmap.icon_unselect)
                    binding.iv3.setBackgroundResource(R.mipmap.icon_unselect)
                }

                "2" -> {
                    binding.iv1.setBackgroundResource(R.mipmap.icon_unselect)
                    binding.iv2.setBackgroundResource(R.mipmap.icon_select)
                    binding.iv3.setBackgroundResource(R.mipmap.icon_unselect)
                }

                "3" -> {
                    binding.iv1.setBackgroundResource(R.mipmap.icon_unselect)
                    binding.iv2.setBackgroundResource(R.mipmap.icon_unselect)
                    binding.iv3.setBackgroundResource(R.mipmap.icon_select)
                }
            }
        }
        binding.iv1.setOnClickListener {
            LdApp.instance().setStringValue(Config.TAG_ICON_TYPE, "1")
            binding.iv1.setBackgroundResource(R.mipmap.icon_select)
            binding.iv2.setBackgroundResource(R.mipmap.icon_unselect)
            binding.iv3.setBackgroundResource(R.mipmap.icon_unselect)
            showWindow()
        }
        binding.iv2.setOnClickListener {
            LdApp.instance().setStringValue(Config.TAG_ICON_TYPE, "2")
            binding.iv1.setBackgroundResource(R.mipmap.icon_unselect)
            binding.iv2.setBackgroundResource(R.mipmap.icon_select)
            binding.iv3.setBackgroundResource(R.mipmap.icon_unselect)
            showWindow()
        }
        binding.iv3.setOnClickListener {
            LdApp.instance().setStringValue(Config.TAG_ICON_TYPE, "3")
            binding.iv1.setBackgroundResource(R.mipmap.icon_unselect)
            binding.iv2.setBackgroundResource(R.mipmap.icon_unselect)
            binding.iv3.setBackgroundResource(R.mipmap.icon_select)
            showWindow()
        }
    }


    /**
     * This does nothing unless a show type has been stored, so an icon change only redraws the
     * window when the user has already chosen how it is shown.
     */
    fun showWindow() {
        val showType = LdApp.instance().getStringValue(Config.TAG_SHOW_TYPE)
        if (showType.isNullOrEmpty()) return

        // Recycling first removes any existing windows, so the binder call leaves only the newly
        // shown window on screen.
        EasyWindow.recycleAll()
        binder?.showEasyWindow(showType.toInt())
    }

    private var binder: CoreService.CoreBinder? = null
    private val conn = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            binder = service as CoreService.CoreBinder
        }

        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }

    override fun inflateBinding(): ActivityIconBinding {
        return ActivityIconBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the bindService call in initData, releasing the connection when the activity
        // goes away.
        unbindService(conn)
    }
}
