/*
 * Loads a list of devices from the server and offers a temperature test reached through
 * bottom-sheet choices. initData gives the RecyclerView a PhoneInfoAdapter built on deviceInfos;
 * getData later refills that same list and notifies the adapter. Data reloads whenever the
 * fragment resumes or is shown again. The test button needs a logged-in user, then steps through
 * one or two sheets before starting an activity.
 */
package com.obvarix.liangdu.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.LdApp
import com.obvarix.liangdu.LoginActivity
import com.obvarix.liangdu.PhoneInfoActivity
import com.obvarix.liangdu.R
import com.obvarix.liangdu.SelectDeviceActivity
import com.obvarix.liangdu.TestTemperatureActivity
import com.obvarix.liangdu.adapter.PhoneInfoAdapter
import com.obvarix.liangdu.base.BaseFragment
import com.obvarix.liangdu.databinding.FragmentFaReBinding
import com.obvarix.liangdu.model.PhoneInfo
import com.obvarix.liangdu.net.NetHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

class FaReFragment : BaseFragment<FragmentFaReBinding>() {
    /**
     * getData clears and refills this instance rather than reassigning it, because the adapter was
     * given this object.
     */
    private val deviceInfos = mutableListOf<PhoneInfo>()
    /**
     * Set in initData; getData's success callback uses it, so initData must run before any load
     * result arrives.
     */
    private lateinit var adapter: PhoneInfoAdapter

    override fun getTitle(): String {
        return "FaRe"
    }

    override fun initData() {
        binding.rvDevice.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        adapter = PhoneInfoAdapter(deviceInfos)

        adapter.onClickItem = {
            val intent = Intent(requireContext(), PhoneInfoActivity::class.java)
            intent.putExtra("Data", it)
            startActivity(intent)
        }

        binding.rvDevice.adapter = adapter

        binding.flTestTemp.setOnClickListener {
            // Without userInfo, the login screen opens instead of the dialog.
            if (LdApp.instance().userInfo == null){
                showToast("请先登录")
                startActivity(Intent(requireContext(), LoginActivity::class.java))
                return@setOnClickListener
            }
            val dialog = BottomSheetDialog(requireContext())
            dialog.setContentView(R.layout.dialog_selecttesttype)
            // If a layout lacks an id, the ?. call leaves that option with no listener.
            dialog.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
                dialog.cancel()
            }
            // The first sheet is cancelled before the second opens, so one sheet shows at a time.
            // Its llNo starts the test with Type 0, and llYes opens device selection.
            dialog.findViewById<LinearLayout>(R.id.llOne)?.setOnClickListener {
                dialog.cancel()
                val dialogTwo = BottomSheetDialog(requireContext())
                dialogTwo.setContentView(R.layout.dialog_selecttesttype2)
                dialogTwo.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
                    dialogTwo.cancel()
                }
                dialogTwo.findViewById<LinearLayout>(R.id.llNo)?.setOnClickListener {
                    dialogTwo.cancel()
                    val intent = Intent(requireContext(), TestTemperatureActivity::class.java)
                    intent.putExtra("Type", 0)
                    startActivity(intent)
                }
                dialogTwo.findViewById<LinearLayout>(R.id.llYes)?.setOnClickListener {
                    dialogTwo.cancel()
                    startActivity(Intent(requireContext(), SelectDeviceActivity::class.java))
                }
                dialogTwo.show()
            }
            // This option skips the second sheet and starts the test with Type 1.
            dialog.findViewById<LinearLayout>(R.id.lltTwo)?.setOnClickListener {
                dialog.cancel()
                val intent = Intent(requireContext(), TestTemperatureActivity::class.java)
                intent.putExtra("Type", 1)
                startActivity(intent)
            }
            dialog.show()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fragment show and hide do not trigger onResume, so this reload covers that case.
        if (!hidden){
            getData()
        }
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    fun getData(){
        NetHelper.instance.getPhoneInfos("api/equipments/get2", {
            // Keep only type 0 devices, ordered by max CPU temperature
            deviceInfos.clear()
            deviceInfos.addAll(it.filter { it.type==0 })
            // The sort is ascending by maxcputemp. The size check only skips sorting zero or one
            // item.
            if (deviceInfos.size>1){
                deviceInfos.sortBy { it.maxcputemp }
            }
            adapter.notifyDataSetChanged()
        }, {
            // On failure the list keeps its previous contents.
            showToast("数据加载异常")
        })
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentFaReBinding {
        return FragmentFaReBinding.inflate(inflater)
    }

    companion object {
        /**
         * Java callers can use FaReFragment.newInstance() without the Companion qualifier.
         */
        @JvmStatic
        fun newInstance() = FaReFragment()
    }
}
