/*
 * Lets a user reset the account password. First a code is requested by SMS for the typed phone
 * number, then the phone, the new password and the code are posted to the change-password
 * endpoint. Both requests go through NetHelper with a success lambda and a failure lambda, and
 * each lambda hides the loading overlay before showing a toast. The two eye icons toggle the
 * visibility of the two password fields independently.
 */
package com.obvarix.liangdu

import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityForgetPswBinding
import com.obvarix.liangdu.helper.CommonHelper
import com.obvarix.liangdu.net.NetHelper

class ForgetPswActivity : BaseActivity<ActivityForgetPswBinding>() {
    override fun initData() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.ivShowPsw.setOnClickListener {
            CommonHelper.togglePasswordVisibility(binding.etPassword)
        }
        binding.ivShowRetryPsw.setOnClickListener {
            CommonHelper.togglePasswordVisibility(binding.etRetryPassword)
        }
        // The reset is sent with the SMS code the user got on this phone, as the code login does.
        binding.tvGetCode.setOnClickListener {
            val phone = binding.etPhone.text.toString()
            // Only emptiness is checked here; the format of the number is not.
            if (phone.isEmpty()) {
                showToast("请输入手机号码")
                return@setOnClickListener
            }
            showLoading("短信发送中...")
            NetHelper.instance.getCode(phone, {
                hideLoading()
                showToast("短信发送成功，请注意查收")
            }, {
                hideLoading()
                showToast(it)
            })
        }
        binding.tvRegister.setOnClickListener {
            val phone = binding.etPhone.text.toString()
            val password = binding.etPassword.text.toString()
            val password2 = binding.etRetryPassword.text.toString()
            // Checks run in the order phone, password, match, and the first that fails shows its
            // toast and stops; the code field is not checked, so its text is sent as it stands.
            if (phone.isEmpty()) {
                showToast("请输入手机号码")
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                showToast("请输入密码")
                return@setOnClickListener
            }
            if (password != password2) {
                showToast("密码不一致，请重试")
                return@setOnClickListener
            }
            showLoading("修改中...")
            val params = HashMap<String, String>()
            params["username"] = phone
            // The password goes through CommonHelper.md5 before sending, and password2 serves only
            // for the match check above.
            params["password"] = CommonHelper.md5(password)
            params["code"] = binding.etCode.text.toString()
            NetHelper.instance.forgetPsw("api/user/changePsw", params, {
                hideLoading()
                showToast("修改成功")
                // The screen closes only on success, so after an error the form stays filled for
                // another try.
                finish()
            }, { errorMsg ->
                hideLoading()
                showToast(errorMsg)
            })
        }
    }

    override fun inflateBinding(): ActivityForgetPswBinding {
        return ActivityForgetPswBinding.inflate(layoutInflater)
    }
}
