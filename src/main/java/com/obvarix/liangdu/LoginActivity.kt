/*
 * Runs a phone-number login screen: one button asks the server to text a code to the entered
 * number, then starts a 30-second countdown shown on that button. Another button sends the number
 * and typed code to the login endpoint. Both check the number locally first, and login also needs
 * the privacy box ticked. A successful login saves the user in app preferences and in memory,
 * registers the phone with the server, posts a login event and closes the screen.
 */
package com.obvarix.liangdu

import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityLoginBinding
import com.obvarix.liangdu.helper.CommonHelper
import com.obvarix.liangdu.model.MessageEvent
import com.obvarix.liangdu.model.UserInfo
import com.obvarix.liangdu.net.NetHelper
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class LoginActivity : BaseActivity<ActivityLoginBinding>() {
    private var isShowPsw = false
    val json = Gson()

    override fun inflateBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun initData() {
        binding.tvRegister.setOnClickListener {
            val intent = Intent(this, RegisterActivity::class.java)
            startActivity(intent)
        }
        // Unlike the register and privacy links, this one finishes the login screen after opening
        // Login2Activity.
        binding.tvForgetPsw.setOnClickListener {
            val intent = Intent(this, Login2Activity::class.java)
            startActivity(intent)
            finish()
        }
        //打开隐私政策页面
        binding.privacypolicy.setOnClickListener {
            val intent = Intent(this, PrivacyPolicyActivity::class.java)
            startActivity(intent)
        }
        //返回
        binding.ivBack.setOnClickListener {
            finish()
        }
        //获取验证码
        binding.ivShowPsw.setOnClickListener {
            val phone=binding.etPhone.text.toString()
            if (phone.isEmpty()) {
                showToast("请输入手机号码")
                return@setOnClickListener
            }
            if (!CommonHelper.isPhoneNumberValid(phone)) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            // The countdown starts only in the success callback, so a failed request leaves the
            // button text unchanged and shows the error's string form.
            showLoading("短信发送中...")
            NetHelper.instance.getCode(phone,{
                hideLoading()
                countDownTimer.start()
                showToast("短信发送成功，请注意查收")
            },{
                hideLoading()
                showToast(it.toString())
            })
        }
        //登录
        binding.tvLogin.setOnClickListener {
            val phone=binding.etPhone.text.toString()
            if (phone.isEmpty()) {
                showToast("请输入手机号码")
                return@setOnClickListener
            }
            if (!CommonHelper.isPhoneNumberValid(phone)) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            if(!binding.checkboxprivacypolicy.isChecked){
                showToast("请勾选并同意《隐私政策》")
                return@setOnClickListener
            }
            showLoading("登录中...")
            val map = HashMap<String, String>()
            map["username"] = phone
            map["code"] = binding.etCode.text.toString()
            NetHelper.instance.login("api/user/login_code",map,{ it: UserInfo ->
                hideLoading()
                showToast("登录成功")
                // MainActivity reads these two keys back on startup to restore userInfo when
                // IsLogin is true.
                LdApp.instance().setBoolValue("IsLogin",true)
                LdApp.instance().setStringValue("UserInfo",json.toJson(it))
                LdApp.instance().userInfo = it
                // The result is only logged, so a failure here does not stop the login from
                // completing.
                NetHelper.instance.addMyPhones({
                    Log.d("MainActivity", "initData: add success")
                },{
                    Log.d("MainActivity", "initData: add error")
                })
                EventBus.getDefault().post(MessageEvent("LoginSuccess"))
                finish()
            },{
                hideLoading()
                showToast(it)
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops later ticks from writing to the button text after the screen is
        // destroyed.
        countDownTimer.cancel()
    }

    /**
     * Counts down 30 000 ms in 1 000 ms steps and shows whole seconds left: 29 600 ms gives 29600
     * / 1000 = 29, shown as "29 s". As a property initializer it already exists before any click
     * can call start().
     */
    private val countDownTimer = object : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val seconds = millisUntilFinished / 1000
            binding.ivShowPsw.text = "$seconds s"
        }

        override fun onFinish() {
            binding.ivShowPsw.text = "发送验证码"
        }
    }
}
