/*
 * Shows goods fetched from the network in a selectable list. The OK button opens
 * TestTemperatureActivity for the first selected item, forwarding that item's id and the incoming
 * "Type" extra, and then closes this screen.
 */
package com.obvarix.liangdu

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.adapter.GoodsAdapter
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivitySelectDeviceBinding
import com.obvarix.liangdu.model.GoodsInfo
import com.obvarix.liangdu.net.NetHelper

class SelectDeviceActivity : BaseActivity<ActivitySelectDeviceBinding>() {
    private lateinit var adapter: GoodsAdapter
    private val goodsInfos: MutableList<GoodsInfo> = ArrayList()

    override fun initData() {
        binding.ivBack.setOnClickListener { finish() }
        adapter = GoodsAdapter(goodsInfos, true)
        binding.rvDevice.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvDevice.adapter = adapter
        // The load is started after the adapter is assigned, because the success callback calls
        // adapter.notifyDataSetChanged on the lateinit field.
        getData()
        binding.tvOk.setOnClickListener {
            // If no item is selected, the tap does nothing. If several are selected, only the
            // first in list order is used.
            for (info in goodsInfos) {
                if (info.isSelect) {
                    val intent = Intent(this@SelectDeviceActivity, TestTemperatureActivity::class.java)
                    // The "Type" extra falls back to 0 when the launching intent lacks it.
                    intent.putExtra("Type", this.intent.getIntExtra("Type", 0))
                    intent.putExtra("GoodsId", info.id)
                    startActivity(intent)
                    finish()
                    break
                }
            }
        }
    }

    override fun inflateBinding(): ActivitySelectDeviceBinding {
        return ActivitySelectDeviceBinding.inflate(layoutInflater)
    }

    /**
     * On failure, a toast is shown and the current list is left as it was. On success, the list is
     * replaced in place with the fetched items.
     */
    fun getData() {
        NetHelper.instance
            .getGoodsInfos(
                "api/goods/get",
                { infos ->
                    goodsInfos.clear()
                    goodsInfos.addAll(infos)
                    adapter.notifyDataSetChanged()
                },
                { showToast("数据加载异常") })
    }
}
