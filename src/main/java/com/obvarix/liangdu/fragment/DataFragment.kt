/*
 * Shows live device readings: CPU and battery temperature charts with status labels, a two-column
 * grid of per-core CPU frequency samples, and a banner pager of ads. Readings arrive through the
 * CoreService.OnResultListener callbacks. Two toggle icons choose which floating window
 * MainActivity shows, and the choice is stored in the Config.TAG_SHOW_TYPE setting. If overlay
 * permission is missing, the overlay settings screen opens first, and onActivityResult finishes
 * the selection when the user returns.
 */
package com.obvarix.liangdu.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.obvarix.liangdu.Config
import com.obvarix.liangdu.LdApp
import com.obvarix.liangdu.MainActivity
import com.obvarix.liangdu.R
import com.obvarix.liangdu.adapter.PhoneCpuStatusAdapter
import com.obvarix.liangdu.base.BaseFragment
import com.obvarix.liangdu.databinding.FragmentDataBinding
import com.obvarix.liangdu.helper.ChartUtils
import com.obvarix.liangdu.helper.CommonHelper
import com.obvarix.liangdu.model.Ad
import com.obvarix.liangdu.model.CpuStatus
import com.obvarix.liangdu.net.NetHelper
import com.obvarix.liangdu.service.CoreService
import com.hjq.window.EasyWindow

import kotlin.jvm.JvmStatic

class DataFragment : BaseFragment<FragmentDataBinding>(), CoreService.OnResultListener {
    private lateinit var adapter: PhoneCpuStatusAdapter
    private lateinit var cpuTempChartUtils: ChartUtils
    private lateinit var batteryTempChartUtils: ChartUtils
    /**
     * One entry per core, filled in by onCpuCount. This is the same list the grid adapter renders.
     */
    private val cpuFreqs: MutableList<CpuStatus> = mutableListOf()
    /**
     * Counts every CPU temperature callback, including those that arrive while the fragment is
     * hidden.
     */
    private var cpuTempCount = 0
    /**
     * Holds the last tapped window type (0 battery, 1 CPU temperature). showEasyWindow and
     * onActivityResult read it after the permission round trip.
     */
    private var type = 0
    /**
     * The banner pages. Each banner load clears this list, refills it and hands it to a new pager
     * adapter.
     */
    private val images: MutableList<ImageView> = mutableListOf()

    override fun initData() {
        cpuTempChartUtils = ChartUtils("")
        batteryTempChartUtils = ChartUtils("")
        cpuTempChartUtils.initStateChart(binding.lcCpuTemp, 110)
        batteryTempChartUtils.initStateChart(binding.lcBatteryTemp, 110)
        binding.rvCpuFreq.layoutManager = GridLayoutManager(requireContext(), 2)
        adapter = PhoneCpuStatusAdapter(cpuFreqs)
        binding.rvCpuFreq.adapter = adapter
        (binding.rvCpuFreq.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Restores icon selection from the stored setting: "0" selects battery, "1" selects CPU
        // temperature, and any other value selects neither.
        if (LdApp.instance().getStringValue(Config.TAG_SHOW_TYPE) == "0") {
            binding.ivBattery.isSelected = true
            binding.ivCpuTemp.isSelected = false
        } else if (LdApp.instance().getStringValue(Config.TAG_SHOW_TYPE) == "1") {
            binding.ivBattery.isSelected = false
            binding.ivCpuTemp.isSelected = true
        } else {
            binding.ivBattery.isSelected = false
            binding.ivCpuTemp.isSelected = false
        }
        // Tapping the icon of the type that is already stored clears the setting and recycles all
        // floating windows. Tapping it otherwise stores the type and tries to show the window.
        binding.ivBattery.setOnClickListener {
            type = 0
            if (LdApp.instance().getStringValue(Config.TAG_SHOW_TYPE) == "0") {
                LdApp.instance().setStringValue(Config.TAG_SHOW_TYPE, "")
                binding.ivBattery.isSelected = false
                binding.ivCpuTemp.isSelected = false
                EasyWindow.recycleAll()
            } else {
                // The type is stored before permission is known. If showWindow returns false, the
                // icons stay unchanged until onActivityResult runs.
                LdApp.instance().setStringValue(Config.TAG_SHOW_TYPE, type.toString())
                if (showWindow()) {
                    binding.ivBattery.isSelected = true
                    binding.ivCpuFreq.isSelected = false
                    binding.ivCpuTemp.isSelected = false
                }
            }

        }
        binding.ivCpuTemp.setOnClickListener {
            type = 1
            if (LdApp.instance().getStringValue(Config.TAG_SHOW_TYPE) == "1") {
                LdApp.instance().setStringValue(Config.TAG_SHOW_TYPE, "")
                binding.ivBattery.isSelected = false
                binding.ivCpuTemp.isSelected = false
                EasyWindow.recycleAll()
            } else {
                LdApp.instance().setStringValue(Config.TAG_SHOW_TYPE, type.toString())
                if (showWindow()) {
                    binding.ivBattery.isSelected = false
                    binding.ivCpuFreq.isSelected = false
                    binding.ivCpuTemp.isSelected = true
                }
            }
        }
        // Both an empty ad list and a failed request fall back to the single placeholder page, so
        // the pager is never left without pages.
        NetHelper.instance.getAdFront({
            if (it.isEmpty()) {
                loadEmptyBanner()
            } else {
                loadBanner(it)
            }
        }, {
            loadEmptyBanner()
        })
    }

    /**
     * Pages are the ImageView objects themselves, and each view also serves as its own page key.
     */
    private class VPContent(val images: List<ImageView>) : PagerAdapter() {

        override fun getCount(): Int {
            return images.size
        }

        /**
         * Identity comparison works here because instantiateItem returns the same view it added.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(images[position])
            return images[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the view by position rather than through the passed object. Both refer to
            // the same ImageView.
            container.removeView(images[position])
        }
    }

    /**
     * Builds one full-size placeholder page. It is used when no ads are available.
     */
    private fun loadEmptyBanner() {
        images.clear()
        val imageView = ImageView(requireContext())
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = params
        imageView.setImageResource(R.mipmap.test_banner)
        images.add(imageView)
        binding.vpBanner.adapter = VPContent(images)
    }

    private fun loadBanner(ads: List<Ad>) {
        images.clear()
        ads.forEach { ad ->
            val imageView = ImageView(requireContext())
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageView.layoutParams = params
            // The image path of each ad is appended to Config.URL. If the load fails, the
            // placeholder image is shown instead.
            Glide.with(requireContext()).load(Config.URL + ad.frontpageimageurl)
                .error(R.mipmap.test_banner).into(imageView)
            imageView.tag = ad.goodsdetailurl
            val url = ad.goodsdetailurl
            // Each tap parses the ad's detail URL. Any exception, whether from parsing or from
            // starting an activity, is caught and the tap then does nothing.
            imageView.setOnClickListener {
                try {
                    val parse = Uri.parse(url)
                    // When that app is installed, the tap targets its detail activity directly
                    // with the URL as data. Otherwise a generic VIEW intent lets the system choose
                    // a handler.
                    if (CommonHelper.isInstalledTaoBaoApp(requireContext())) {
                        val intent = requireContext().packageManager
                            .getLaunchIntentForPackage("com.taobao.taobao")
                        intent?.action = "android.intent.action.VIEW"
                        intent?.setClassName(
                            "com.taobao.taobao",
                            "com.taobao.tao.detail.activity.DetailActivity"
                        )
                        intent?.data = parse
                        // Assigning flags replaces any flags already on the launch intent.
                        intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } else {
                        startActivity(Intent("android.intent.action.VIEW", parse))
                    }
                } catch (e: Exception) {
                }
            }
            images.add(imageView)
        }
        binding.vpBanner.adapter = VPContent(images)
    }

    /**
     * Returns false when the user was sent to grant overlay permission, and true once the window
     * was asked to show.
     */
    fun showWindow(): Boolean {
        return checkWindowPermission()
    }

    /**
     * Back from the overlay settings screen: the window of the last tapped type shows, and its icon
     * is selected, only if permission was granted there; otherwise nothing is asked again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code and result code are not checked. Only the current overlay permission
        // decides the outcome.
        if (Settings.canDrawOverlays(requireContext())) {
            showEasyWindow()
            binding.ivBattery.isSelected = type == 0
            binding.ivCpuFreq.isSelected = false
            binding.ivCpuTemp.isSelected = type == 1
        }
    }

    fun checkWindowPermission(): Boolean {
        if (!Settings.canDrawOverlays(requireContext())) {
            val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Request code 1 sends the result back to onActivityResult in this fragment.
            startActivityForResult(intent, 1)
            return false
        }
        showEasyWindow()
        return true
    }

    /**
     * The request is passed on only when the host activity is MainActivity, together with the
     * current type.
     */
    private fun showEasyWindow() {
        if (activity != null) {
            if (activity is MainActivity) {
                (activity as MainActivity).showEasyWindow(type)
            }
        }
    }

    override fun getTitle(): String {
        return "Data"
    }

    @SuppressLint("SetTextI18n")
    override fun onCpuTemp(cpuTemp: Float) {
        // Counting continues while the fragment is hidden. For example, after 20 hidden samples
        // the count is already past 15, so the first visible sample is charted at once.
        cpuTempCount++
        if (!isHidden) {
            // Only every 15th sample is added to the chart
            if (cpuTempCount >= 15) {
                cpuTempChartUtils.addEntry("Temp", cpuTemp.toInt())
                cpuTempCount = 0
            }
            // toInt truncates, so a reading of 39.8 is shown as 39℃.
            binding.tcCpuTemp.text = "${cpuTemp.toInt()}℃"
            // Bands: up to 40 gives 良好, above 40 and below 60 gives 发热, and 60 or more gives 严重.
            // For example, 40.0 is 良好, 59.9 is 发热 and 60.0 is 严重.
            if (cpuTemp <= 40) {
                binding.tvCpuTempStatus.text = "良好"
                binding.tvCpuTempStatus.setTextColor(Color.parseColor("#36cd76"))
            } else if (cpuTemp > 40 && cpuTemp < 60) {
                binding.tvCpuTempStatus.setTextColor(Color.parseColor("#FF7F1F"))
                binding.tvCpuTempStatus.text = "发热"
            } else {
                binding.tvCpuTempStatus.text = "严重"
                binding.tvCpuTempStatus.setTextColor(Color.parseColor("#CD3636"))
            }
        }
    }

    override fun onScreenStatus(status: Boolean) {
    }

    override fun onCpuFrequency(cpuIndex: Int, cpuFreq: Int) {
        // Uses cpuIndex directly as a list position, so onCpuCount must already have created that
        // entry.
        cpuFreqs[cpuIndex].freqs.add(cpuFreq)
        adapter.notifyItemChanged(cpuIndex)
    }

    override fun onCpuCount(cpuCount: Int) {
        // The list is rebuilt only when it grows. A count of 8 on an empty list creates indices 0
        // to 7 labelled 核心 1 to 核心 8, and a later count of 4 leaves all 8.
        if (cpuFreqs.size < cpuCount) {
            cpuFreqs.clear()
            for (i in 0 until cpuCount) {
                cpuFreqs.add(CpuStatus(i, "核心 ${i + 1}", ArrayList()))
            }
            adapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBatteryTemp(temp: Float) {
        // Unlike the CPU chart, every visible battery sample is added to the chart, and hidden
        // samples are dropped entirely.
        if (!isHidden) {
            val value = temp.toInt()
            batteryTempChartUtils.addEntry("Temp", value)
            binding.tcBatteryTemp.text = "${value}℃"
            // Bands: up to 36 gives 良好, above 36 and below 42 gives 发热, and 42 or more gives 严重.
            // For example, 41.9 is 发热 and 42.0 is 严重.
            if (temp <= 36) {
                binding.tvBatteryTempStatus.text = "良好"
                binding.tvBatteryTempStatus.setTextColor(Color.parseColor("#36cd76"))
            } else if (temp > 36 && temp < 42) {
                binding.tvBatteryTempStatus.text = "发热"
                binding.tvBatteryTempStatus.setTextColor(Color.parseColor("#FF7F1F"))
            } else {
                binding.tvBatteryTempStatus.text = "严重"
                binding.tvBatteryTempStatus.setTextColor(Color.parseColor("#CD3636"))
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): FragmentDataBinding {
     return FragmentDataBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmStatic
        fun newInstance(): DataFragment {
            return DataFragment()
        }
    }
}
