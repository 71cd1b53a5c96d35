/*
 * Shows one device's details, passed in as a PhoneInfo extra, once a logged-in user is confirmed,
 * and charts its CPU and battery temperature series with average labels. Two lists back two
 * recycler views: ad goods, fetched once in initData and capped at three, and the user's devices,
 * fetched again on every onResume, filtered and sorted. Each network callback refills its list in
 * place and notifies the adapter, so the adapters must be built in initData before any response
 * arrives.
 */
package com.obvarix.liangdu

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.adapter.AdAdapter
import com.obvarix.liangdu.adapter.PhoneInfoAdapter
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityPhoneInfoBinding
import com.obvarix.liangdu.ext.gson as extGson
import com.obvarix.liangdu.helper.ChartUtils
import com.obvarix.liangdu.model.GoodsInfo
import com.obvarix.liangdu.model.PhoneInfo
import com.obvarix.liangdu.net.NetHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PhoneInfoActivity : BaseActivity<ActivityPhoneInfoBinding>() {
    private val gson = Gson()

    /**
     * AdAdapter holds this same list instance, so it is only cleared and refilled, never
     * reassigned.
     */
    private val goodsInfos: MutableList<GoodsInfo> = mutableListOf()
    private lateinit var adapter: AdAdapter

    override fun inflateBinding() = ActivityPhoneInfoBinding.inflate(layoutInflater)

    /**
     * Keeps at most the first three goods, e.g. five items leave items 0 to 2, then redraws; it
     * relies on adapter, which initData sets just before calling it.
     */
    fun getAdData() {
        NetHelper.instance
            .getGoodsInfos("api/ad/get",
                success = {
                    goodsInfos.clear()
                    if (it.size > 3) {
                        goodsInfos.addAll(it.subList(0, 3))
                    } else {
                        goodsInfos.addAll(it)
                    }
                    adapter.notifyDataSetChanged()
                },
                error = {
                    this.showToast("数据加载异常")
                })
    }

    override fun initData() {
        Utils.setStatusTextColor(true, this)
        binding.ivBack.setOnClickListener {
            finish()
        }

        // Without a logged-in user the activity hands over to login and returns, so no view below
        // is bound and no request is sent.
        if (LdApp.instance().userInfo == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        // A missing extra leaves model null, and each label below then renders null in its text.
        val model = intent.getParcelableExtra<PhoneInfo>("Data")
        binding.ll3.setOnClickListener {
            val intent = Intent(this, PhoneDetailActivity::class.java)
            intent.putExtra("Data", model)
            startActivity(intent)
        }
        binding.tvPhoneModel.text = "手机型号:${model?.EQ_Productmodel}"
        binding.tvCpuMaxTemp.text = "${model?.maxcputemp}℃"
        binding.tvBatteryMaxTemp.text = "${model?.maxbatterytemp}℃"
        binding.tvCpuCores.text = "${model?.cpucore}"
        binding.tvBatteryCharge.text = "未知"
        binding.tvScreenSize.text = "${model?.EQ_Screensize}"
        binding.EQScreenmaterial.text = "${model?.EQ_Screenmaterial}"
        binding.EQScreenrefreshrate.text = "${model?.EQ_Screenrefreshrate}"
        binding.EQChargingpower.text = "${model?.EQ_Chargingpower}"
        binding.EQpixel.text = "${model?.EQ_pixel}"

        // The series arrives as a JSON string on the model, and the block runs only when parsing
        // yields a list. Its average is truncated, e.g. [40, 45, 52] averages 45.67 and shows 45;
        // an empty list averages NaN, which toInt turns into 0.
        val cpuTemps = extGson.fromJson<List<Int>>(model?.cputemps, object : TypeToken<List<Int>>() {}.type)
        if (cpuTemps != null) {
            binding.tcCpuTemp.text = "平均温度:${cpuTemps.average().toInt()}℃"
            val chartUtils = ChartUtils("")
            chartUtils.initStateChart(binding.lcCpuTemp, 100)
            chartUtils.addEntries(cpuTemps)
        }

        val batteryTemps =
            extGson.fromJson<List<Int>>(model?.batterytemps, object : TypeToken<List<Int>>() {}.type)
        if (batteryTemps != null) {
            binding.tcBatteryTemp.text = "平均温度:${batteryTemps.average().toInt()}℃"
            val chartUtils = ChartUtils("")
            chartUtils.initStateChart(binding.lcBatteryTemp, 100)
            chartUtils.addEntries(batteryTemps)
        }

        binding.rvGoods.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        adapter = AdAdapter(goodsInfos)
        binding.rvGoods.adapter = adapter
        getAdData()

        binding.rvCpuFreq.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        phoneAdapter = PhoneInfoAdapter(deviceInfos)
        binding.rvCpuFreq.adapter = phoneAdapter
    }

    override fun onResume() {
        super.onResume()
        // Fetching here refreshes the device list whenever the screen returns to the foreground,
        // not only on creation.
        getData()
    }


    private val deviceInfos:MutableList<PhoneInfo> = mutableListOf()
    private lateinit var phoneAdapter: PhoneInfoAdapter
    /**
     * Keeps only type 0 entries, ordered by ascending maxcputemp, e.g. 70 and 55 become 55, 70.
     * sortedBy returns a new list, so the result is copied back into deviceInfos, the instance
     * PhoneInfoAdapter reads.
     */
    fun getData() {
        if (LdApp.instance().userInfo != null) {
            NetHelper.instance
                .getUserPhoneScore(
                    success = {
                        deviceInfos.clear()
                        deviceInfos.addAll(it.filter { it.type == 0 })
                        val sortedList = deviceInfos.sortedBy { it.maxcputemp }
                        deviceInfos.clear()
                        deviceInfos.addAll(sortedList)
                        phoneAdapter.notifyDataSetChanged()
                    },
                    error = {
                        this.showToast("数据加载异常")
                    })
        }
    }

}
