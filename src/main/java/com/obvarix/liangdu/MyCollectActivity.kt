/*
 * Shows the user's saved collection. It reads a JSON string stored under Config.TAG_COLLECT,
 * parses it with Gson into GoodsInfo items and lists them in a vertical RecyclerView. If nothing
 * is stored or the list is empty, it shows the no-result panel instead.
 */
package com.obvarix.liangdu

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.adapter.GoodsAdapter
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityMyCollectBinding
import com.obvarix.liangdu.ext.gson
import com.obvarix.liangdu.model.GoodsInfo
import com.google.gson.reflect.TypeToken

class MyCollectActivity : BaseActivity<ActivityMyCollectBinding>() {

    override fun initData() {
        binding.ivBack.setOnClickListener { finish() }
        val data = LdApp.instance().getStringValue(Config.TAG_COLLECT)
        // Both empty cases end in the same state, with flNoResult shown and rvDevice gone: a
        // missing or empty string here, or a stored JSON array with no items such as "[]" below.
        if (data.isNullOrEmpty()) {
            binding.flNoResult.visibility = View.VISIBLE
            binding.rvDevice.visibility = View.GONE
        } else {
            val list: MutableList<GoodsInfo> = ArrayList()
            // The anonymous TypeToken subclass keeps the element type List<GoodsInfo> at runtime,
            // which Gson needs because the generic argument is erased.
            val listType = object : TypeToken<List<GoodsInfo>>() {}.type
            val userList = gson.fromJson<List<GoodsInfo>>(data, listType)
            // The parsed items are copied into a mutable ArrayList, and that copy is what the
            // adapter receives.
            list.addAll(userList)
            if (list.isEmpty()) {
                binding.flNoResult.visibility = View.VISIBLE
                binding.rvDevice.visibility = View.GONE
            } else {
                binding.flNoResult.visibility = View.GONE
                binding.rvDevice.visibility = View.VISIBLE
                val adapter = GoodsAdapter(list, false)
                val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                binding.rvDevice.layoutManager = layoutManager
                binding.rvDevice.adapter = adapter
            }
        }
    }

    override fun inflateBinding(): ActivityMyCollectBinding {
        return ActivityMyCollectBinding.inflate(layoutInflater)
    }

}
