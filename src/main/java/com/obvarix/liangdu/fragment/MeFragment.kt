/*
 * Runs a screen fragment with a header, a vertical device list, a three-column recommend grid and
 * a second three-column grid whose contents follow the selected tab. initData wires click
 * handlers, layout managers and adapters, and each adapter holds a reference to one of the list
 * fields declared at the end of the class. onResume rebuilds those same lists in place on every
 * resume by reading the "IsLogin" flag from LdApp. When the flag is set, two NetHelper requests
 * fill the lists, and their callbacks append items and "add" placeholders and then notify the
 * grids. Because the adapters keep the list objects, the lists must be changed in place and never
 * reassigned.
 */
package com.obvarix.liangdu.fragment

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.Config
import com.obvarix.liangdu.LdApp
import com.obvarix.liangdu.LoginActivity
import com.obvarix.liangdu.SettingActivity
import com.obvarix.liangdu.adapter.GridSpacingItemDecoration
import com.obvarix.liangdu.adapter.UserGoodAdapter
import com.obvarix.liangdu.adapter.UserPhoneAdapter
import com.obvarix.liangdu.base.BaseFragment
import com.obvarix.liangdu.databinding.FragmentMeBinding
import com.obvarix.liangdu.model.UserGoods
import com.obvarix.liangdu.model.UserPhone
import com.obvarix.liangdu.net.NetHelper
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.JvmStatic

/**
 * All screen data lives in the seven list fields, and views see it only through the adapters built
 * in initData, so any new data source must write into those lists and then notify.
 */
class MeFragment : BaseFragment<FragmentMeBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): MeFragment {
            return MeFragment()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentMeBinding {
        return FragmentMeBinding.inflate(inflater)
    }

    /**
     * Sets up listeners, layout managers, decorations and adapters but loads no data. The lists
     * are still empty here and are filled only by onResume.
     */
    override fun initData() {
        binding.tvNext.setOnClickListener {
            // The flag is read at click time, not at setup, so once signed in this click does
            // nothing even though onResume relabels the button.
            if (!LdApp.instance().getBoolValue("IsLogin", false)) {
                startActivity(Intent(this@MeFragment.requireContext(), LoginActivity::class.java))
            }
        }

        binding.tvNickName.setOnClickListener {
            if (!LdApp.instance().getBoolValue("IsLogin", false)) {
                startActivity(Intent(this@MeFragment.requireContext(), LoginActivity::class.java))
            }
        }

        // Settings opens whether or not the user is signed in.
        binding.ivSetting.setOnClickListener {
            startActivity(Intent(this.requireContext(), SettingActivity::class.java))
        }

        binding.rvMyDevice.layoutManager = LinearLayoutManager(this.requireContext(), LinearLayoutManager.VERTICAL, false)
        // Both goods grids use three columns. The recommend placeholders in onResume are sized to
        // fill exactly one row of these three columns.
        binding.rvAd.layoutManager = GridLayoutManager(this.requireContext(), 3)
        binding.rvOtherAd.layoutManager = GridLayoutManager(this.requireContext(), 3)

        // The decoration is given the same 3 as the grid's column count, so changing one without
        // the other would mismatch them.
        binding.rvAd.addItemDecoration(GridSpacingItemDecoration(3, 10, false))
        binding.rvOtherAd.addItemDecoration(GridSpacingItemDecoration(3, 10, false))

        // Each adapter receives the field list itself. rvOtherAd starts on sanreGoods until a tab
        // with a matching label is selected.
        binding.rvMyDevice.adapter = UserPhoneAdapter(myPhones)
        binding.rvAd.adapter = UserGoodAdapter(recommendGoods, Config.ME_USER_GOODS_TYPE_REC)
        binding.rvOtherAd.adapter = UserGoodAdapter(sanreGoods, Config.ME_USER_GOODS_TYPE_SANRE)

        // Only selection matters. Switching tabs swaps rvOtherAd's adapter, and the data lists are
        // left untouched.
        binding.tlTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    // The match is on the exact label text, so a tab whose text matches no case
                    // leaves the current adapter in place. Each case builds a fresh adapter over
                    // the same shared list, so items survive tab switches and later notifications
                    // from onResume reach whichever list is showing.
                    when (this.text) {
                        "散热器" -> binding.rvOtherAd.adapter =
                            UserGoodAdapter(sanreGoods, Config.ME_USER_GOODS_TYPE_SANRE)
                        "耳机" -> binding.rvOtherAd.adapter =
                            UserGoodAdapter(erjiGoods, Config.ME_USER_GOODS_TYPE_ERJI)
                        "充电器" -> binding.rvOtherAd.adapter =
                            UserGoodAdapter(chongdianGoods, Config.ME_USER_GOODS_TYPE_CHONGDIAN)
                        "指套" -> binding.rvOtherAd.adapter =
                            UserGoodAdapter(zhitaoGoods, Config.ME_USER_GOODS_TYPE_ZHITAO)
                        "其他" -> binding.rvOtherAd.adapter =
                            UserGoodAdapter(otherGoods, Config.ME_USER_GOODS_TYPE_OTHER)
                    }
                }
            }

            // Reselecting a tab keeps the adapter already attached, and no reload happens.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    /**
     * Fixed title string for this page.
     */
    override fun getTitle(): String {
        return "我的"
    }

    override fun onResume() {
        super.onResume()
        // The goods lists are emptied, and their grids told at once, before they are filled again
        // (signed in) or left empty (signed out).
        recommendGoods.clear()
        sanreGoods.clear()
        erjiGoods.clear()
        chongdianGoods.clear()
        zhitaoGoods.clear()
        otherGoods.clear()
        // The safe call makes this a no-op if an adapter was never attached, for example if
        // onResume ran before initData.
        binding.rvAd.adapter?.notifyDataSetChanged()
        binding.rvOtherAd.adapter?.notifyDataSetChanged()
        // "IsLogin" is read with a default of false, so a missing flag shows the signed-out header,
        // no devices, and skips both requests.
        if (!LdApp.instance().getBoolValue("IsLogin", false)) {
            binding.tvNickName.text = "登录/注册"
            binding.tvId.text = "登录享受更多功能"
            binding.tvNext.text = "去登录"
            // Devices are cleared only on the signed-out path. On the signed-in path the list is
            // replaced only when the phone request succeeds.
            myPhones.clear()
            binding.rvMyDevice.adapter?.notifyDataSetChanged()
        } else {
            // If userInfo is null, the nickname text is set to null and the id line reads
            // "ID:null", because string concatenation turns a null into the word null.
            binding.tvNickName.text = LdApp.instance().userInfo?.nickname
            binding.tvId.text = "ID:" + LdApp.instance().userInfo?.id
            binding.tvNext.text = "编辑资料"
            // On success the device list is swapped wholesale. The failure lambda is empty, so a
            // failed request leaves whatever devices were shown before.
            NetHelper.instance.getMyPhones({
                myPhones.clear()
                myPhones.addAll(it)
                binding.rvMyDevice.adapter?.notifyDataSetChanged()
            }, {})

            // The callbacks below append to the emptied lists and then notify.
            // An empty result is handled like a failure. Recommend gets exactly three add
            // placeholders and every category gets one.
            NetHelper.instance.getMyGoods({
                // The same response list is scanned once per type, so each of the six lists gets
                // only the goods whose type equals its constant. Goods of any other type are
                // dropped.
                if (it.isNotEmpty()) {
                    val recItems = it.filter { goods -> goods.type == Config.ME_USER_GOODS_TYPE_REC }
                    val sanreItems =
                        it.filter { goods -> goods.type == Config.ME_USER_GOODS_TYPE_SANRE }
                    val erjiItems =
                        it.filter { goods -> goods.type == Config.ME_USER_GOODS_TYPE_ERJI }
                    val chongdianItems =
                        it.filter { goods -> goods.type == Config.ME_USER_GOODS_TYPE_CHONGDIAN }
                    val zhitaoItems =
                        it.filter { goods -> goods.type == Config.ME_USER_GOODS_TYPE_ZHITAO }
                    val otherItems =
                        it.filter { goods -> goods.type == Config.ME_USER_GOODS_TYPE_OTHER }

                    recommendGoods.addAll(recItems)
                    sanreGoods.addAll(sanreItems)
                    erjiGoods.addAll(erjiItems)
                    chongdianGoods.addAll(chongdianItems)
                    zhitaoGoods.addAll(zhitaoItems)
                    otherGoods.addAll(otherItems)

                    // Fill the recommend grid up to three slots with "add" placeholders
                    repeat(3 - recommendGoods.size) {
                        recommendGoods.add(
                            UserGoods(
                                0,
                                0,
                                "",
                                Config.ME_USER_GOODS_ADD,
                                "",
                                ""
                            )
                        )
                    }

                    // Every category list ends with exactly one placeholder after its real items.
                    // A category with no goods therefore shows just the single placeholder.
                    sanreGoods.add(
                        UserGoods(
                            0,
                            0,
                            "",
                            Config.ME_USER_GOODS_ADD,
                            "",
                            ""
                        )
                    )
                    erjiGoods.add(
                        UserGoods(
                            0,
                            0,
                            "",
                            Config.ME_USER_GOODS_ADD,
                            "",
                            ""
                        )
                    )
                    chongdianGoods.add(
                        UserGoods(
                            0,
                            0,
                            "",
                            Config.ME_USER_GOODS_ADD,
                            "",
                            ""
                        )
                    )
                    zhitaoGoods.add(
                        UserGoods(
                            0,
                            0,
                            "",
                            Config.ME_USER_GOODS_ADD,
                            "",
                            ""
                        )
                    )
                    otherGoods.add(
                        UserGoods(
                            0,
                            0,
                            "",
                            Config.ME_USER_GOODS_ADD,
                            "",
                            ""
                        )
                    )
                    // Both grids are notified only after all six lists are complete, so neither
                    // one redraws in a half-filled state.
                    binding.rvOtherAd.adapter?.notifyDataSetChanged()
                    binding.rvAd.adapter?.notifyDataSetChanged()
                } else {
                    // With an empty response, the lists were cleared in onResume, so the recommend
                    // grid ends up with exactly three placeholders and each category with one.
                    recommendGoods.add(
                        UserGoods(
                            0,
                            0,
                            "",
                            Config.ME_USER_GOODS_ADD,
                            "",
                            ""
                        )
                    )
                    recommendGoods.add(
                        UserGoods(
                            0,
                            0,
                            "",
                            Config.ME_USER_GOODS_ADD,
                            "",
                            ""
                        )
                    )
                    recommendGoods.add(
                        UserGoods(
                            0,
                            0,
                            "",
                            Config.ME_USER_GOODS_ADD,
                            "",
                            ""
                        )
                    )
                    // The recommend grid is told here, before the category lists are filled.
                    // rvOtherAd gets its own notification once all five categories have their
                    // placeholder.
                    binding.rvAd.adapter?.notifyDataSetChanged()
                    sanreGoods.add(
                        UserGoods(
                            0,
                            0,
                            "",
                            Config.ME_USER_GOODS_ADD,
                            "",
                            ""
                        )
                    )
                    erjiGoods.add(
                        UserGoods(
                            0,
                            0,
                            "",
                            Config.ME_USER_GOODS_ADD,
                            "",
                            ""
                        )
                    )
                    chongdianGoods.add(
                        UserGoods(
                            0,
                            0,
                            "",
                            Config.ME_USER_GOODS_ADD,
                            "",
                            ""
                        )
                    )
                    zhitaoGoods.add(
                        UserGoods(
                            0,
                            0,
                            "",
                            Config.ME_USER_GOODS_ADD,
                            "",
                            ""
                        )
                    )
                    otherGoods.add(
                        UserGoods(
                            0,
                            0,
                            "",
                            Config.ME_USER_GOODS_ADD,
                            "",
                            ""
                        )
                    )
                    binding.rvOtherAd.adapter?.notifyDataSetChanged()
                }
            }, {
                // The failure path builds the same layout as the empty-response path: three
                // recommend placeholders, one per category, and then both grids are notified.
                recommendGoods.add(
                    UserGoods(
                        0,
                        0,
                        "",
                        Config.ME_USER_GOODS_ADD,
                        "",
                        ""
                    )
                )
                recommendGoods.add(
                    UserGoods(
                        0,
                        0,
                        "",
                        Config.ME_USER_GOODS_ADD,
                        "",
                        ""
                    )
                )
                recommendGoods.add(
                    UserGoods(
                        0,
                        0,
                        "",
                        Config.ME_USER_GOODS_ADD,
                        "",
                        ""
                    )
                )
                binding.rvAd.adapter?.notifyDataSetChanged()
                sanreGoods.add(
                    UserGoods(
                        0,
                        0,
                        "",
                        Config.ME_USER_GOODS_ADD,
                        "",
                        ""
                    )
                )
                erjiGoods.add(
                    UserGoods(
                        0,
                        0,
                        "",
                        Config.ME_USER_GOODS_ADD,
                        "",
                        ""
                    )
                )
                chongdianGoods.add(
                    UserGoods(
                        0,
                        0,
                        "",
                        Config.ME_USER_GOODS_ADD,
                        "",
                        ""
                    )
                )
                zhitaoGoods.add(
                    UserGoods(
                        0,
                        0,
                        "",
                        Config.ME_USER_GOODS_ADD,
                        "",
                        ""
                    )
                )
                otherGoods.add(
                    UserGoods(
                        0,
                        0,
                        "",
                        Config.ME_USER_GOODS_ADD,
                        "",
                        ""
                    )
                )
                binding.rvOtherAd.adapter?.notifyDataSetChanged()
            })
        }
    }

    /**
     * Declared as val and initialised when the fragment is constructed, so they exist before
     * initData hands them to the adapters. Replacing any of them would detach it from its adapter,
     * which is why every update uses clear, add and addAll.
     */
    val myPhones: MutableList<UserPhone> = arrayListOf()
    val recommendGoods: MutableList<UserGoods> = arrayListOf()
    val sanreGoods: MutableList<UserGoods> = arrayListOf()
    val erjiGoods: MutableList<UserGoods> = arrayListOf()
    val chongdianGoods: MutableList<UserGoods> = arrayListOf()
    val zhitaoGoods: MutableList<UserGoods> = arrayListOf()
    val otherGoods: MutableList<UserGoods> = arrayListOf()
}
