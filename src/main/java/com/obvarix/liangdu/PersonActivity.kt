/*
 * Gives BaseActivity the ActivityPersonBinding layout through inflateBinding, so the person screen
 * uses that inflated view.
 */
package com.obvarix.liangdu

import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityPersonBinding

class PersonActivity : BaseActivity<ActivityPersonBinding>() {
    override fun initData() {
        TODO("Not yet implemented")
    }

    override fun inflateBinding(): ActivityPersonBinding {
        return ActivityPersonBinding.inflate(layoutInflater)
    }

}
