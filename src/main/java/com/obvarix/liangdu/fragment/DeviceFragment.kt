/*
 * Shows a goods list fetched from the network and lets the user narrow it by brand, price and
 * power through a bottom-sheet dialog. getData fills both totalGoodsInfos, the full set, and
 * goodsInfos, the list bound to the adapter, and also refills the app-wide goods list. The
 * dialog's listeners only record choices in selectBrands and four bound fields. Pressing OK runs
 * filter, which rebuilds goodsInfos from the full set. The adapter is lateinit, so initData must
 * run before getData or filter touch it.
 */
package com.obvarix.liangdu.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.LdApp
import com.obvarix.liangdu.MyCollectActivity
import com.obvarix.liangdu.R
import com.obvarix.liangdu.SanReQiSearchActivity
import com.obvarix.liangdu.adapter.BrandAdapter
import com.obvarix.liangdu.adapter.GoodsAdapter
import com.obvarix.liangdu.adapter.GridSpacingItemDecoration
import com.obvarix.liangdu.base.BaseFragment
import com.obvarix.liangdu.databinding.FragmentDeviceBinding
import com.obvarix.liangdu.model.GoodsInfo
import com.obvarix.liangdu.net.NetHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

class DeviceFragment : BaseFragment<FragmentDeviceBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(): DeviceFragment {
            val fragment = DeviceFragment()
            return fragment
        }
    }

    private lateinit var adapter: GoodsAdapter
    /**
     * The list handed to the adapter. It is always cleared and refilled in place, followed by
     * notifyDataSetChanged, and is never reassigned.
     */
    private val goodsInfos = ArrayList<GoodsInfo>()
    /**
     * The unfiltered result of the last load. filter and reset both start from this list, so
     * filters do not stack on each other.
     */
    private val totalGoodsInfos = ArrayList<GoodsInfo>()
    /**
     * Brands picked in the dialog. The brand adapter callback replaces the whole list; when it is
     * empty, brand is not filtered.
     */
    private val selectBrands: MutableList<String> = ArrayList()
    /**
     * Labels for the brand grid. filter keeps a product only when its goodsbrand equals one of the
     * selected labels exactly.
     */
    val brands: List<String> = listOf(
        "黑鲨",
        "飞智",
        "一加",
        "尼绅",
        "墨斯克",
        "硕图",
        "瑞量",
        "IQOO",
        "神宇力",
        "加分项",
        "游漫萌",
        "红魔",
        "派威",
        "拿命",
        "蜂匠",
        "竞幸",
        "蓝科趣"
    )
    /**
     * The dialog is built on first use and then reused, so the brand grid and chip selections
     * carry over between openings.
     */
    private var filterDialog: BottomSheetDialog? = null
    private var rvBrand: RecyclerView? = null

    override fun initData() {
        adapter = GoodsAdapter(goodsInfos, false)
        binding.rvDevice.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvDevice.adapter = adapter

        binding.ivCollects.setOnClickListener {
            startActivity(Intent(requireContext(), MyCollectActivity::class.java))
        }
        binding.ivFilter.setOnClickListener {
            showFilterDialog()
        }
        binding.ivSearch.setOnClickListener {
            startActivity(Intent(requireActivity(), SanReQiSearchActivity::class.java))
        }

    }

    // A bound of 0 means that side of the range is open.
    private var minPrice = 0
    private var maxPrice = 0
    private var minPower = 0
    private var maxPower = 0
    /**
     * Creates the dialog and brand grid only once, then wires the chips, fields and buttons each
     * time it is called. setOnClickListener replaces any earlier click handler, so the same state
     * fields are written again on each opening.
     */
    private fun showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = BottomSheetDialog(requireContext())
            filterDialog!!.setContentView(R.layout.dialog_filter)
            rvBrand = filterDialog!!.findViewById(R.id.rvBrand)
            // Brand grid with three columns; the same column count is passed to the spacing
            // decoration.
            rvBrand?.layoutManager = GridLayoutManager(requireActivity(), 3)
            rvBrand?.addItemDecoration(GridSpacingItemDecoration(3, 25, false))
            rvBrand?.let {
                val brandAdapter = BrandAdapter(brands.toMutableList())
                // The callback passes the adapter's full current selection, so clear followed by
                // addAll mirrors it exactly.
                brandAdapter.OnClickItem = { selected ->
                    selectBrands.clear()
                    selectBrands.addAll(selected)
                }
                it.adapter = brandAdapter
            }
        }
        val tvPrice1 = filterDialog!!.findViewById<TextView>(R.id.tvPrice1)
        val tvPrice2 = filterDialog!!.findViewById<TextView>(R.id.tvPrice2)
        val tvPrice3 = filterDialog!!.findViewById<TextView>(R.id.tvPrice3)

        val tvPower1 = filterDialog!!.findViewById<TextView>(R.id.tvPower1)
        val tvPower2 = filterDialog!!.findViewById<TextView>(R.id.tvPower2)
        val tvPower3 = filterDialog!!.findViewById<TextView>(R.id.tvPower3)
        val tvPower4 = filterDialog!!.findViewById<TextView>(R.id.tvPower4)
        val tvPrice4 = filterDialog!!.findViewById<TextView>(R.id.tvPrice4)

        val etMin = filterDialog!!.findViewById<EditText>(R.id.etMin)
        val etMax = filterDialog!!.findViewById<EditText>(R.id.etMax)
        etMin?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Typed text and the price chips write the same fields, so whichever was set last is
            // used. Emptying the field keeps the last parsed value; a number too large for an Int
            // counts as the largest Int.
            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotEmpty() == true) {
                    minPrice = s.toString().toIntOrNull() ?: Int.MAX_VALUE
                }
            }
        })
        etMax?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotEmpty() == true) {
                    maxPrice = s.toString().toIntOrNull() ?: Int.MAX_VALUE
                }
            }

        })
        // The four power chips act as a single choice: each one selects itself and deselects the
        // other three. With a bound of 0 meaning open, tvPower1 (0..19) keeps power <= 19, and
        // tvPower4 (101..0) keeps power >= 101.
        tvPower1?.setOnClickListener {
            it.isSelected = true
            tvPower2?.isSelected = false
            tvPower3?.isSelected = false
            tvPower4?.isSelected = false
            minPower = 0
            maxPower = 19
        }
        tvPower2?.setOnClickListener {
            it.isSelected = true
            tvPower1?.isSelected = false
            tvPower3?.isSelected = false
            tvPower4?.isSelected = false
            minPower = 20
            maxPower = 50
        }
        tvPower3?.setOnClickListener {
            it.isSelected = true
            tvPower2?.isSelected = false
            tvPower1?.isSelected = false
            tvPower4?.isSelected = false
            minPower = 51
            maxPower = 100
        }
        tvPower4?.setOnClickListener {
            it.isSelected = true
            tvPower2?.isSelected = false
            tvPower3?.isSelected = false
            tvPower1?.isSelected = false
            minPower = 101
            maxPower = 0

        }
        // Reset clears the chips, the brand choice and all four bounds. It also clears the
        // adapter's selectStr so the grid redraws as unselected. The full list is shown right
        // away, without waiting for OK.
        filterDialog!!.findViewById<TextView>(R.id.tvReset)?.setOnClickListener {
            tvPrice1?.isSelected = false
            tvPrice2?.isSelected = false
            tvPrice3?.isSelected = false
            tvPrice4?.isSelected = false
            tvPower1?.isSelected = false
            tvPower2?.isSelected = false
            tvPower3?.isSelected = false
            tvPower4?.isSelected = false
            selectBrands.clear()
            if (rvBrand?.adapter is BrandAdapter) {
                (rvBrand?.adapter as BrandAdapter).selectStr.clear()
                rvBrand?.adapter?.notifyDataSetChanged()
            }
            minPrice = 0
            maxPower = 0
            minPower = 0
            maxPrice = 0
            goodsInfos.clear()
            goodsInfos.addAll(totalGoodsInfos)
            adapter.notifyDataSetChanged()
        }
        // The price chips follow the same single-choice pattern. tvPrice1 (0..80) keeps price <=
        // 80, tvPrice2 keeps 81..200 inclusive, and tvPrice4 (401..0) keeps price >= 401.
        tvPrice1?.setOnClickListener {
            it.isSelected = true
            tvPrice2?.isSelected = false
            tvPrice3?.isSelected = false
            tvPrice4?.isSelected = false
            minPrice = 0
            maxPrice = 80
        }
        tvPrice2?.setOnClickListener {
            it.isSelected = true
            tvPrice1?.isSelected = false
            tvPrice3?.isSelected = false
            tvPrice4?.isSelected = false
            minPrice = 81
            maxPrice = 200
        }
        tvPrice3?.setOnClickListener {
            it.isSelected = true
            tvPrice1?.isSelected = false
            tvPrice2?.isSelected = false
            tvPrice4?.isSelected = false
            minPrice = 201
            maxPrice = 400
        }
        tvPrice4?.setOnClickListener {
            it.isSelected = true
            tvPrice1?.isSelected = false
            tvPrice2?.isSelected = false
            tvPrice3?.isSelected = false
            minPrice = 401
            maxPrice = 0
        }
        // The dialog is cancelled before filtering, so the list updates behind the closing sheet
        // using whatever state the listeners last wrote.
        filterDialog!!.findViewById<TextView>(R.id.tvOk)?.setOnClickListener {
            filterDialog?.cancel()
            filter()
        }
        filterDialog!!.show()
    }

    /**
     * Applies three passes in order: brand, then price, then power. Each pass reads the previous
     * pass's output, and the first reads totalGoodsInfos. Because 0 marks an open bound, an exact
     * limit of 0 cannot be expressed. For example, min 0 with max 0 disables that test, min 0 with
     * max 80 keeps values <= 80, and min 401 with max 0 keeps values >= 401.
     */
    private fun filter() {
        val brandInfos = ArrayList<GoodsInfo>()
        if (selectBrands.isNotEmpty()) {
            for (totalGoodsInfo in totalGoodsInfos) {
                if (selectBrands.contains(totalGoodsInfo.goodsbrand)) {
                    brandInfos.add(totalGoodsInfo)
                }
            }
        } else {
            brandInfos.addAll(totalGoodsInfos)
        }
        val priceInfos = ArrayList<GoodsInfo>()
        // Both bounds open means the price pass keeps every item the brand pass kept.
        if (minPrice == 0 && maxPrice == 0) {
            priceInfos.addAll(brandInfos)
        } else {
            for (info in brandInfos) {
                // Both bounds are set, so the range is inclusive at each end; 81..200 keeps a
                // price of 200 but drops 201.
                if (minPrice != 0 && maxPrice != 0) {
                    if (info.price >= minPrice && info.price <= maxPrice) {
                        priceInfos.add(info)
                    }
                } else {
                    if (minPrice == 0) {
                        if (info.price <= maxPrice) {
                            priceInfos.add(info)
                        }
                    } else {
                        if (info.price >= minPrice) {
                            priceInfos.add(info)
                        }
                    }
                }


            }
        }
        val powerInfos = ArrayList<GoodsInfo>()
        // Uses the same open-bound rule as price, applied to the price pass's output.
        if (maxPower == 0 && minPower == 0) {
            powerInfos.addAll(priceInfos)
        } else {
            for (info in priceInfos) {
                if (minPower != 0 && maxPower != 0) {
                    if (info.power >= minPower && info.power <= maxPower) {
                        powerInfos.add(info)
                    }
                } else {
                    if (minPower == 0) {
                        if (info.power <= maxPower) {
                            powerInfos.add(info)
                        }
                    } else {
                        if (info.power >= minPower) {
                            powerInfos.add(info)
                        }
                    }
                }
            }
        }
        // The result replaces the displayed list in place. totalGoodsInfos is left untouched, so a
        // later filter or reset still sees the full set.
        goodsInfos.clear()
        goodsInfos.addAll(powerInfos)
        adapter.notifyDataSetChanged()
    }

    /**
     * Showing a fragment again through hide/show does not call onResume, so the list is reloaded
     * here when the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) getData()
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    /**
     * On success, the response replaces the full set, the displayed list and the app-wide goods
     * list. Any active filter is dropped from the view, while the dialog's stored choices stay
     * until the next OK or reset. On failure, only a toast is shown and the previous data stays.
     */
    fun getData() {
        NetHelper.instance.getGoodsInfos("api/goods/get", {
            goodsInfos.clear()
            totalGoodsInfos.clear()
            LdApp.instance().goods.clear()
            goodsInfos.addAll(it)
            totalGoodsInfos.addAll(it)
            adapter.notifyDataSetChanged()
            LdApp.instance().goods.addAll(it)
        }, {
            showToast("数据加载异常")
        })
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentDeviceBinding {
        return FragmentDeviceBinding.inflate(inflater)
    }

    /**
     * Fixed title "Device", returned to the base class.
     */
    override fun getTitle(): String {
        return "Device"
    }
}
