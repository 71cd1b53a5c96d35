/*
 * Shows a static privacy policy screen whose only behavior is a back button that closes the
 * activity.
 */
package com.obvarix.liangdu

import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityPrivacyPolicyBinding

class PrivacyPolicyActivity : BaseActivity<ActivityPrivacyPolicyBinding>() {
    override fun initData() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun inflateBinding() = ActivityPrivacyPolicyBinding.inflate(layoutInflater)

}
