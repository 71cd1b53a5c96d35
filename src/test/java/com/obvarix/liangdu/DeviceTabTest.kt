/*
 * Robolectric tests for the Device tab of MainActivity, with four radiators served by Hosts.
 * openTab fills the shared main and tab fields, and every test that uses them must call it first;
 * filter, shown and the row lookups all read those fields. filter drives the filter sheet and
 * returns the radiator ids left in the list. The tests also cover search, the shop and detail
 * links, the radiator detail page, and favourites. Favourites are stored as a JSON array under
 * Config.TAG_COLLECT and read back by collected() and MyCollectActivity.
 */
package com.obvarix.liangdu

import com.obvarix.liangdu.Hosts.row
import com.obvarix.liangdu.Hosts.opened
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.adapter.BrandAdapter
import com.obvarix.liangdu.adapter.GoodsAdapter
import com.obvarix.liangdu.fragment.DeviceFragment
import com.obvarix.liangdu.model.GoodsInfo
import com.obvarix.liangdu.net.NetHelper
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DeviceTabTest {
    /**
     * lateinit: reading main or tab before openTab throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    private lateinit var tab: DeviceFragment

    /** MainActivity on the Device tab, its radiator list loaded from the server. */
    private fun openTab() {
        Hosts.useServer()
        Hosts.coreService()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.rbTab.check(R.id.rbDevice)
        tab = main.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single()
        // Every expected id list below assumes these four rows, with ids 1 to 4.
        Hosts.waitUntil { tab.binding.rvDevice.adapter!!.itemCount == 4 }
    }

    /**
     * Returns the ids in the adapter's current order, so filter results are compared in list
     * order.
     */
    private fun shown() = (tab.binding.rvDevice.adapter as GoodsAdapter).datas.map { it.id }

    /** Opens the filter sheet, taps [taps] (view ids or brand rows as negative positions), types the prices, presses OK. */
    private fun filter(vararg taps: Int, min: String? = null, max: String? = null): List<Int> {
        tab.binding.ivFilter.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // A negative tap −n taps brand row n − 1, so −1 is the first brand and −6 the sixth; a
        // positive tap is a view id in the sheet.
        for (t in taps) (if (t < 0) row(sheet.findViewById(R.id.rvBrand), -t - 1) else sheet.findViewById<View>(t)).performClick()
        // A null bound leaves that field as it is, so only the given prices are typed.
        min?.let { sheet.findViewById<EditText>(R.id.etMin).setText(it) }
        max?.let { sheet.findViewById<EditText>(R.id.etMax).setText(it) }
        sheet.findViewById<View>(R.id.tvOk).performClick()
        return shown()
    }

    /**
     * Each "id" is read from the stored array; an empty array gives an empty list.
     */
    private fun collected() = JsonParser.parseString(LdApp.instance().getStringValue(Config.TAG_COLLECT)).asJsonArray.map { it.asJsonObject["id"].asInt }

    @Test
    fun deviceTabListsFiltersSearchesAndLinksToShop() {
        openTab()
        assertEquals("黑鲨半导体散热背夹", row(tab.binding.rvDevice, 0).findViewById<TextView>(R.id.tvName).text)
        // filter by brand, then reset shows all again
        assertEquals(listOf(1), filter(-1))
        tab.binding.ivFilter.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvReset).performClick()
        assertEquals(listOf(1, 2, 3, 4), shown())
        // search by name on the keyboard's search action
        tab.binding.ivSearch.performClick()
        val search = Robolectric.buildActivity(SanReQiSearchActivity::class.java, opened(main, SanReQiSearchActivity::class.java)).setup().get()
        search.binding.etSearch.setText("散热")
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Three of the four names contain "散热".
        assertEquals(3, search.binding.rvDevice.adapter!!.itemCount)
        // the shop link opens the goods page; the detail link carries the radiator
        row(tab.binding.rvDevice, 1).findViewById<View>(R.id.ivGoodShop).performClick()
        val shop = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, shop.action)
        assertEquals("https://shop.example.com/goods/2", shop.dataString)
        row(tab.binding.rvDevice, 1).findViewById<View>(R.id.tvDetail).performClick()
        val detail = opened(main, GoodsActivity::class.java)
        assertEquals(2, detail.getParcelableExtra<GoodsInfo>("Data")!!.id)
    }

    @Test
    fun radiatorDetailShowsItsTestRecordCoresAndAds() {
        Hosts.useServer()
        var goods: List<GoodsInfo>? = null
        // Loads the goods list straight from NetHelper and waits for the callback to set it.
        NetHelper.instance.getGoodsInfos("api/goods/get", { goods = it }, {})
        Hosts.waitUntil { goods != null }
        val intent = Intent(LdApp.instance(), GoodsActivity::class.java).putExtra("Data", goods!!.first { it.id == 3 })
        val a = Robolectric.buildActivity(GoodsActivity::class.java, intent).setup().get()
        assertEquals("红魔风冷散热器", a.binding.tvName.text)
        // Waits until both the radiator's test record and its three ads have loaded.
        Hosts.waitUntil { a.binding.tvAndroid.text == "Bolt S5" && a.binding.rvGoods.adapter!!.itemCount == 3 }
        assertEquals("44℃", a.binding.tvCpuMaxTemp.text)
        assertEquals("平均温度:40℃", a.binding.tcCpuTemp.text)
        assertEquals(5, a.binding.lcCpuTemp.data.entryCount)
        assertEquals(8, a.binding.rvCpuFreq.adapter!!.itemCount)
        val core1 = row(a.binding.rvCpuFreq, 1)
        // Row index 1 is the second core, titled 核心2.
        assertEquals("核心2", core1.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals("2100.0 Mhz", core1.findViewById<TextView>(R.id.tvCpuFreq).text)
        assertEquals(3, core1.findViewById<LineChart>(R.id.lcCpuFreq).data.entryCount)
    }

    @Test
    fun filterBoundsAreInclusiveWithZeroAsOpenSide() {
        openTab()
        // prices 199, 259, 149, 59; powers 20, 27, 12, 5
        assertEquals(listOf(4), filter(R.id.tvPrice1))
        // The second price range keeps 149 and 199, which are radiators 3 and 1, shown in list
        // order.
        assertEquals(listOf(1, 3), filter(R.id.tvPrice2))
        // Both ends are inclusive: 149 and 199 stay in.
        assertEquals(listOf(1, 3), filter(min = "149", max = "199"))
        // A max of 0 leaves the top open, so only 259 is at least 200.
        assertEquals(listOf(2), filter(min = "200", max = "0"))
        // A min of 0 leaves the bottom open: 149 and 59 remain.
        assertEquals(listOf(3, 4), filter(min = "0", max = "150"))
        // past an Int: no upper bound, nothing above the lower one
        assertEquals(listOf(1, 2, 3), filter(min = "100", max = "99999999999"))
        assertEquals(listOf<Int>(), filter(min = "99999999999", max = "0"))
        assertEquals(listOf(1, 2, 3, 4), filter(R.id.tvReset))
        // The second power range keeps powers 20 and 27.
        assertEquals(listOf(1, 2), filter(R.id.tvPower2))
        assertEquals(listOf<Int>(), filter(R.id.tvPower4))
        // brands 黑鲨 and 硕图; each run starts again from the whole list
        assertEquals(listOf(4), filter(-1, -6, R.id.tvPower1))
        // The brand choice stays selected in the sheet, so radiator 2, with power 27, is left out
        // even though this range kept it on its own.
        assertEquals(listOf(1), filter(R.id.tvPower2))
        assertEquals(listOf(4), filter(-1, R.id.tvPower1))
        filter(R.id.tvReset)
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        // Reset also clears the sheet's brand selection, so later runs are no longer limited by
        // brand.
        assertTrue((sheet.findViewById<RecyclerView>(R.id.rvBrand).adapter as BrandAdapter).selectStr.isEmpty())
        assertEquals(listOf(1, 2, 3, 4), shown())
    }

    @Test
    fun favouritesToggleAndAreSavedAsJson() {
        openTab()
        // Looks the button up again on each call, because a tap can rebind the row.
        val collect = { pos: Int -> row(tab.binding.rvDevice, pos).findViewById<View>(R.id.tvCollect) }
        collect(1).performClick()
        assertEquals(listOf(2), collected())
        assertTrue(collect(1).isSelected)
        collect(1).performClick()
        assertEquals(listOf<Int>(), collected())
        assertFalse(collect(1).isSelected)
        collect(1).performClick()
        collect(2).performClick()
        // Ids are kept in the order they were collected.
        assertEquals(listOf(2, 3), collected())
        // My collects (the tab's icon) reads them back; un-collecting there matches by id
        tab.binding.ivCollects.performClick()
        val mine = Robolectric.buildActivity(MyCollectActivity::class.java, opened(main, MyCollectActivity::class.java)).setup().get()
        assertEquals(2, mine.binding.rvDevice.adapter!!.itemCount)
        assertEquals("飞智磁吸制冷背夹", row(mine.binding.rvDevice, 0).findViewById<TextView>(R.id.tvName).text)
        assertTrue(row(mine.binding.rvDevice, 0).findViewById<View>(R.id.tvCollect).isSelected)
        row(mine.binding.rvDevice, 0).findViewById<View>(R.id.tvCollect).performClick()
        // Un-collecting the first row here removes radiator 2, matched by id, from the stored
        // array.
        assertEquals(listOf(3), collected())
        row(mine.binding.rvDevice, 1).findViewById<View>(R.id.tvCollect).performClick()
        // After the last favourite is removed, the stored value is the empty JSON array.
        assertEquals("[]", LdApp.instance().getStringValue(Config.TAG_COLLECT))
        val empty = Robolectric.buildActivity(MyCollectActivity::class.java).setup().get()
        // With nothing collected, the page shows its no-result view and hides the list.
        assertEquals(View.VISIBLE, empty.binding.flNoResult.visibility)
        assertEquals(View.GONE, empty.binding.rvDevice.visibility)
    }
}
