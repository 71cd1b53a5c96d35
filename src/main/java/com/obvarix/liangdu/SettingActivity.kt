/*
 * Shows account settings, and is only usable while LdApp.instance() holds a user. Without one, the
 * screen opens LoginActivity and closes itself. Logout asks for confirmation, then clears the
 * stored login flag, the stored user string and the in-memory user before opening MainActivity.
 */
package com.obvarix.liangdu

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivitySettingBinding

class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    override fun initData() {
        Utils.setStatusTextColor(true, this)
        binding.ivBack.setOnClickListener {
            finish()
        }
        // The back button is wired before this check, but returning here skips the logout and rl2
        // handlers.
        if (LdApp.instance().userInfo == null) {
            startActivity(
                Intent(
                    this,
                    LoginActivity::class.java
                )
            )
            finish()
            return
        }
        binding.tvLogout.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认退出登录?")
                .setPositiveButton("确定") { dialog, which ->
                    LdApp.instance().setBoolValue("IsLogin", false)
                    // Both persisted values and the in-memory userInfo are reset, so a later check
                    // like the one above sends the user to login.
                    LdApp.instance().setStringValue("UserInfo", "")
                    LdApp.instance().userInfo = null
                    startActivity(
                        Intent(
                            this@SettingActivity,
                            MainActivity::class.java
                        )
                    )
                    finish()
                    dialog.cancel()
                    super.onBackPressed()
                }
                .setNegativeButton("取消", null)
                .show()
        }
        // Opens IconActivity. No user check happens at tap time beyond the one made when the
        // screen opened.
        binding.rl2.setOnClickListener { startActivity(Intent(this@SettingActivity, IconActivity::class.java)) }
    }

    override fun inflateBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }
}
