/*
 * Login screen that checks the typed phone number and password, then sends a login request through
 * NetHelper. On success it stores a login flag and the user as JSON in LdApp's preferences and
 * keeps the user in memory. It then starts phone binding, posts a LoginSuccess event and closes.
 * The other buttons only open the register, forgot-password and privacy screens or close this one.
 */
package com.obvarix.liangdu

import android.content.Intent
import android.util.Log
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityLogin2Binding
import com.obvarix.liangdu.helper.CommonHelper
import com.obvarix.liangdu.model.MessageEvent
import com.obvarix.liangdu.model.UserInfo
import com.obvarix.liangdu.net.NetHelper
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

class Login2Activity : BaseActivity<ActivityLogin2Binding>() {

    private var isShowPsw = false // 密码是否显示

    /**
     * Serializes the returned UserInfo into the "UserInfo" preference string.
     */
    val json = Gson()

    override fun inflateBinding(): ActivityLogin2Binding {
        return  ActivityLogin2Binding.inflate(layoutInflater)
    }

    override fun initData() {
        // 注册点击事件
        binding.tvRegister.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }

        // 忘记密码点击事件
        binding.tvForgetPsw.setOnClickListener {
            startActivity(Intent(this, ForgetPswActivity::class.java))
        }

        // 显示密码
        binding.ivShowPsw.setOnClickListener {
            CommonHelper.togglePasswordVisibility(binding.etPassword)
        }
        // 隐私政策
        binding.privacypolicy.setOnClickListener {
            startActivity(Intent(this, PrivacyPolicyActivity::class.java))
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvLogin.setOnClickListener {
            val phone = binding.etPhone.text.toString()
            val psw = binding.etPassword.text.toString()
            // Checks run in order: empty phone, phone format, empty password, unticked privacy
            // box; the first failure shows a toast and returns, so no request is sent.
            if (phone.isEmpty()) {
                showToast("请输入手机号码")
                return@setOnClickListener
            } else {
                if (!CommonHelper.isPhoneNumberValid(phone)) {
                    showToast("请输入正确的手机号码")
                    return@setOnClickListener
                }
            }
            if (psw.isEmpty()) {
                showToast("请输入密码")
                return@setOnClickListener
            }
            if (!binding.checkboxprivacypolicy.isChecked) {
                showToast("请勾选并同意《隐私政策》")
                return@setOnClickListener
            }
            showLoading("登录中...")
            val paramMap = mutableMapOf<String, String>()
            paramMap["username"] = phone
            // Only the MD5 hash of the typed password goes into the request.
            paramMap["password"] = CommonHelper.md5(psw)
            NetHelper.instance.login("api/user/login",paramMap, { it: UserInfo ->
                hideLoading()
                showToast("登录成功")
                // These setters use commit, so the flag and the JSON are written synchronously
                // before the event is posted.
                LdApp.instance().setBoolValue("IsLogin", true)
                LdApp.instance().setStringValue("UserInfo", json.toJson(it))
                LdApp.instance().userInfo = it
                // 手机绑定
                NetHelper.instance.addMyPhones({
                    Log.d("MainActivity", "initData: add success")
                }, {
                    Log.d("MainActivity", "initData: add error")
                })

                EventBus.getDefault().post(MessageEvent("LoginSuccess"))
                finish()
            }, {
                // On failure the loading dialog is hidden and the returned message is shown as a
                // toast.
                hideLoading()
                showToast(it)
            })
        }
    }
}
