/*
 * Shows the details of one goods item passed in through the intent, together with the readings of
 * the phone record fetched for that item, plus a horizontal strip of up to three ads. initData
 * fills the name, brand and cooling fields from the parcelable, then starts two independent
 * requests through NetHelper. getPhoneInfo takes the last returned phone record. It fills
 * temperature labels, draws CPU and battery temperature charts and builds a two-column per-core
 * frequency grid. getAdData refills the shared goodsInfos list that AdAdapter displays and then
 * refreshes the adapter.
 */
package com.obvarix.liangdu

import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvarix.liangdu.adapter.AdAdapter
import com.obvarix.liangdu.adapter.PhoneCpuStatusAdapter
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityGoodsBinding
import com.obvarix.liangdu.ext.gson as extGson
import com.obvarix.liangdu.helper.ChartUtils
import com.obvarix.liangdu.model.CpuStatus
import com.obvarix.liangdu.model.GoodsInfo
import com.obvarix.liangdu.model.PhoneInfo
import com.obvarix.liangdu.net.NetHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class GoodsActivity : BaseActivity<ActivityGoodsBinding>() {


    private val gson = Gson()
    override fun initData() {
        binding.ivBack.setOnClickListener { finish() }
        // With no "Data" extra, item is null, so the labels get null and the request URL ends in
        // "deviceid=null" because Kotlin string templates render null as "null".
        val item = intent.getParcelableExtra<GoodsInfo>("Data")
        binding.tvName.text = item?.name
        binding.tvBrand.text = item?.goodsbrand
        binding.tvColdType.text = item?.refrigerationmethod
        binding.tvPower.text = "未知"
        getPhoneInfo(item?.id)


        binding.rvGoods.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter must be assigned before getAdData runs, because its success callback calls
        // notifyDataSetChanged on this lateinit field.
        adapter = AdAdapter(goodsInfos)
        binding.rvGoods.adapter = adapter
        getAdData()
    }

    fun getAdData() {
        NetHelper.instance.getGoodsInfos(
            "api/ad/get",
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
                showToast("数据加载异常")
            }
        )
    }

    override fun inflateBinding(): ActivityGoodsBinding {
        return ActivityGoodsBinding.inflate(layoutInflater)
    }

    /**
     * Cleared and refilled on every phone-info response, so it only ever holds the latest result.
     */
    private val deviceInfos = mutableListOf<PhoneInfo>()

    fun getPhoneInfo(id: Int?) {
        NetHelper.instance.getPhoneInfosById(
            "api/phone/getPhoneInfoById?deviceid=$id",
            success = { its ->
                deviceInfos.clear()
                deviceInfos.addAll(its)
                if (deviceInfos.isNotEmpty()) {
                    // Only the last record in the response drives the UI; any earlier records are
                    // ignored.
                    deviceInfos.last().apply {
                        binding.tvAndroid.text = model
                        binding.tvCpuMaxTemp.text = "${maxcputemp}℃"
                        binding.tvBatteryMaxTemp.text = "${maxbatterytemp}℃"
                        // cputemps arrives as a JSON array string; when it is null, the parse and
                        // the whole CPU chart block are skipped.
                        val cpuTemps: List<Int>? = cputemps?.let {
                            extGson.fromJson<List<Int>>(it, object : TypeToken<List<Int>>() {}.type)
                        }
                        cpuTemps?.apply {
                            // average() returns a Double that toInt truncates; for example, [40,
                            // 45, 46] averages 43.67 and shows 43, and an empty list gives NaN,
                            // which toInt turns into 0.
                            binding.tcCpuTemp.text = "平均温度:${this.average().toInt()}℃"
                            val chartUtils = ChartUtils("")
                            chartUtils.initStateChart(
                                binding.lcCpuTemp,
                                100
                            )
                            chartUtils.addEntries(
                                cpuTemps
                            )
                        }
                        val batteryTemps: List<Int>? = batterytemps?.let {
                            extGson.fromJson<List<Int>>(it, object : TypeToken<List<Int>>() {}.type)
                        }
                        batteryTemps?.apply {
                            binding.tcBatteryTemp.text = "平均温度:${this.average().toInt()}℃"
                            val chartUtils = ChartUtils("")
                            chartUtils.initStateChart(
                                binding.lcBatteryTemp,
                                100
                            )
                            chartUtils.addEntries(
                                batteryTemps
                            )
                        }
                        Log.d("TAG", "initData: ${coresfreq}")
                        // coresfreq is a JSON object whose values are arrays of frequencies. Gson
                        // builds a LinkedTreeMap that keeps key order, so each index below follows
                        // the JSON order.
                        val type = object : TypeToken<Map<String, Any>>() {}.type
                        val map = gson.fromJson<Map<String, Any>>(coresfreq, type)
                        val itemList = mutableListOf<CpuStatus>()
                        // The position in the map, not the key text, becomes the core index and
                        // the display number; the first entry is shown as core 1.
                        map.entries.forEachIndexed { index, it ->
                            // Gson parses the frequencies as doubles; truncate each to an int
                            val castFloatToInt = (it.value as MutableList<Float>).map { value -> value.toInt() }
                            itemList.add(
                                CpuStatus(
                                    index,
                                    name = "核心${index + 1}",
                                    freqs = ArrayList(castFloatToInt)
                                )
                            )
                        }

                        // The layout manager and adapter are created anew each time a response
                        // arrives, replacing whatever grid was there.
                        val layoutManager = GridLayoutManager(this@GoodsActivity, 2)
                        binding.rvCpuFreq.layoutManager = layoutManager
                        val statusAdapter = PhoneCpuStatusAdapter(itemList, true)
                        binding.rvCpuFreq.adapter = statusAdapter

                    }

                } else {
                    // An empty response sets placeholder text on the three labels and leaves the
                    // charts and the frequency grid untouched.
                    binding.tvAndroid.text = "未知"
                    binding.tvCpuMaxTemp.text = "未知"
                    binding.tvBatteryMaxTemp.text = "未知"
                }
            },
            error = {
                showToast("数据加载异常")
            })
    }

    /**
     * Set in initData before any ad response can arrive.
     */
    private lateinit var adapter: AdAdapter
    private val goodsInfos = mutableListOf<GoodsInfo>()
}
