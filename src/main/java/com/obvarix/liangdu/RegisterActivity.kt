/*
 * Registers an account from a phone number and a twice-entered password, validating the fields
 * locally before sending a single register request. A loading indicator covers the request and is
 * hidden in both callbacks; success closes the screen, while failure shows the message the error
 * callback supplies.
 */
package com.obvarix.liangdu

import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityRegisterBinding
import com.obvarix.liangdu.helper.CommonHelper
import com.obvarix.liangdu.net.NetHelper

class RegisterActivity : BaseActivity<ActivityRegisterBinding>() {
    override fun inflateBinding() = ActivityRegisterBinding.inflate(layoutInflater)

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
        // Checks run in order and the first failure shows its toast and stops, so an empty phone
        // never reaches the format check, and an empty confirmation with a non-empty password
        // fails the mismatch check.
        binding.tvRegister.setOnClickListener {
            val phoneNumber = binding.etPhone.text.toString()
            val password = binding.etPassword.text.toString()
            val retryPassword = binding.etRetryPassword.text.toString()
            if (phoneNumber.isEmpty()) {
                showToast("请输入手机号码")
                return@setOnClickListener
            }
            if (!CommonHelper.isPhoneNumberValid(phoneNumber)) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                showToast("请输入密码")
                return@setOnClickListener
            }

            if (password != retryPassword) {
                showToast("密码不一致，请重试")
                return@setOnClickListener
            }

            showLoading("注册中...")
            NetHelper.instance
                .register("api/user/register",
                    HashMap<String, String>().apply {
                        this["username"] = phoneNumber
                        // Only the CommonHelper.md5 digest of the password goes into the request
                        // body, never the typed text.
                        this["password"] = CommonHelper.md5(password)
                    },
                    success = {
                        hideLoading()
                        showToast("注册成功")
                        finish()
                    },
                    error = {
                        hideLoading()
                        showToast(it)
                    })
        }
    }



}
