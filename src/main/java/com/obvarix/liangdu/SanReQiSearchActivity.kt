/*
 * Keeps a search screen whose result list is a filtered copy of the goods held by
 * LdApp.instance(). Pressing the keyboard's search key rebuilds goodsInfos from that source, and
 * emptying the search box clears the list and hides the clear icon. The clear icon drives the same
 * path by emptying the text. The results list is only cleared and refilled in place, and each
 * change is followed by notifyDataSetChanged.
 */
package com.obvarix.liangdu

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.adapter.GoodsAdapter
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivitySanReQiSearchBinding
import com.obvarix.liangdu.model.GoodsInfo

class SanReQiSearchActivity : BaseActivity<ActivitySanReQiSearchBinding>() {
    private lateinit var adapter: GoodsAdapter
    private val goodsInfos: MutableList<GoodsInfo> = ArrayList()

    override fun initData() {
        adapter = GoodsAdapter(goodsInfos, false)
        binding.etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword: CharSequence = binding.etSearch.text.toString()
                if (keyword.isEmpty()) {
                    goodsInfos.clear()
                    adapter.notifyDataSetChanged()
                } else {
                    goodsInfos.clear()
                    for (info in LdApp.instance().goods) {
                        // Matching is a case-sensitive substring test on the untrimmed input. For
                        // example, "ab" matches "cab" but not "AB", and a lone space matches any
                        // name containing a space.
                        if (info.name.contains(keyword)) {
                            goodsInfos.add(info)
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            // The listener returns true for every action id, so non-search editor actions are
            // consumed as well.
            true
        })
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val text = s.toString()
                    binding.ivClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                    // Only clearing the text changes the results here. Typing a keyword does not
                    // filter anything until the search key is pressed.
                    if (text.isEmpty()) {
                        goodsInfos.clear()
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })
        binding.rvDevice.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvDevice.adapter = adapter
        binding.ivBack.setOnClickListener { finish() }
        // Setting empty text fires afterTextChanged, which then hides this icon and empties the
        // results.
        binding.ivClear.setOnClickListener { binding.etSearch.setText("") }
    }

    override fun inflateBinding(): ActivitySanReQiSearchBinding {
        return ActivitySanReQiSearchBinding.inflate(layoutInflater)
    }
}
