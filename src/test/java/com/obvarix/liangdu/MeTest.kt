package com.obvarix.liangdu

import com.obvarix.liangdu.Hosts.row
import com.obvarix.liangdu.Hosts.fetch
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.obvarix.liangdu.fragment.MeFragment
import com.obvarix.liangdu.model.UserGoods
import com.obvarix.liangdu.model.UserPhone
import com.obvarix.liangdu.net.NetHelper
import java.io.File
import java.net.URL
import java.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MeTest {
    /**
     * Kept so tests can pause and resume the activity to make the tab reload.
     */
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var me: MeFragment

    /**
     * Points the app at the server, starts CoreService as the host does, then switches
     * MainActivity to the Me tab; single() fails unless exactly one MeFragment is attached.
     */
    private fun openTab() {
        Hosts.useServer()
        Hosts.coreService()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().binding.rbTab.check(R.id.rbMe)
        me = main.get().supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
        // the first load has landed before a later resume clears the lists again
        Hosts.waitUntil { me.binding.rvAd.adapter!!.itemCount == 3 }
    }

    /**
     * The signed-in user's goods as the server holds them, waited for through fetch.
     */
    private fun goods() = fetch<List<UserGoods>> { NetHelper.instance.getMyGoods(it, {}) }

    /**
     * Needs a prior signIn for userInfo!!. Only the success callback completes fetch, so a failure
     * leaves it waiting until waitUntil throws after 10 s.
     */
    private fun addGoods(type: Int) = fetch<Unit> { done ->
        NetHelper.instance.addMyGoods(mapOf("image_url" to "img/fan_$type.png", "url" to "https://shop.example.com/$type",
            "type" to type, "userid" to LdApp.instance().userInfo!!.id), { done(Unit) }, {})
    }

    @Test
    fun meTabShowsHeaderMyPhonesAndGoodsByCategory() {
        Hosts.useServer()
        val user = Hosts.signIn("13800000041")
        // Two phone records are added, the second after changing the build model, so the device
        // list should hold two rows.
        fetch<Unit> { done -> NetHelper.instance.addMyPhones({ done(Unit) }, {}) }
        ShadowBuild.setModel("X2")
        fetch<Unit> { done -> NetHelper.instance.addMyPhones({ done(Unit) }, {}) }
        // One good in each of two categories, to be seen under different category tabs.
        addGoods(Config.ME_USER_GOODS_TYPE_SANRE)
        addGoods(Config.ME_USER_GOODS_TYPE_ERJI)
        openTab()
        assertEquals(user.nickname, me.binding.tvNickName.text)
        assertEquals("ID:${user.id}", me.binding.tvId.text)
        assertEquals("编辑资料", me.binding.tvNext.text)
        Hosts.waitUntil { me.binding.rvMyDevice.adapter!!.itemCount == 2 && me.binding.rvOtherAd.adapter!!.itemCount == 2 }
        // The first row's name is built from the unchanged build values, which Robolectric reports
        // as "robolectric".
        assertEquals("robolectric robolectric", row(me.binding.rvMyDevice, 0).findViewById<TextView>(R.id.tvName).text)
        // recommend grid: three add tiles; radiators: the one radiator, then an add tile
        assertEquals(3, me.binding.rvAd.adapter!!.itemCount)
        // The default category shows the radiator good as a result tile and then an add tile, two
        // items in all.
        assertEquals(View.VISIBLE, row(me.binding.rvOtherAd, 0).findViewById<View>(R.id.ivResult).visibility)
        assertEquals(View.VISIBLE, row(me.binding.rvOtherAd, 1).findViewById<View>(R.id.flAdd).visibility)
        // Selecting the other category tabs gives 2 and then 1 items for this data.
        me.binding.tlTabs.getTabAt(1)!!.select()
        assertEquals(2, me.binding.rvOtherAd.adapter!!.itemCount)
        me.binding.tlTabs.getTabAt(2)!!.select()
        assertEquals(1, me.binding.rvOtherAd.adapter!!.itemCount)
        // signed out (as Settings leaves it): none of the user's lists stay
        LdApp.instance().setBoolValue("IsLogin", false)
        // The resume reload runs with IsLogin false, and all three lists read empty straight away,
        // without waiting.
        main.pause().resume()
        assertEquals(listOf(0, 0, 0), listOf(me.binding.rvMyDevice, me.binding.rvAd, me.binding.rvOtherAd).map { it.adapter!!.itemCount })
        LdApp.instance().setBoolValue("IsLogin", true)
        main.pause().resume()
        Hosts.waitUntil { me.binding.rvMyDevice.adapter!!.itemCount == 2 }
        // delete both phones, the second before the first is answered
        listOf(0, 1).map { row(me.binding.rvMyDevice, it).findViewById<View>(R.id.ivDelete) }.forEach { it.performClick() }
        Hosts.waitUntil { me.binding.rvMyDevice.adapter!!.itemCount == 0 }
        // The server agrees that no phones remain.
        assertEquals(listOf<UserPhone>(), fetch<List<UserPhone>> { NetHelper.instance.getMyPhones(it, {}) })
    }

    /** Opens the first recommend tile of the Me tab, as shown after the tab reloads. */
    private fun openTile(): UploadMyGoodActivity {
        // Reloads the tab, then taps the add frame while it is shown and the result image
        // otherwise, so the same helper opens add mode before a good exists and edit mode after;
        // the opened intent is checked to target UploadMyGoodActivity and then used to build it.
        main.pause().resume()
        Hosts.waitUntil { me.binding.rvAd.adapter!!.itemCount == 3 }
        val tile = row(me.binding.rvAd, 0)
        tile.findViewById<View>(if (tile.findViewById<View>(R.id.flAdd).visibility == View.VISIBLE) R.id.flAdd else R.id.ivResult).performClick()
        return Robolectric.buildActivity(UploadMyGoodActivity::class.java,
            Hosts.opened(main.get(), UploadMyGoodActivity::class.java)).setup().get()
    }

    @Test
    fun myGoodsAddWithPickedImageEditAndDelete() {
        Hosts.useServer()
        Hosts.signIn("13800000042")
        openTab()
        // add: pick a PNG from the album, give a link
        val add = openTile()
        assertEquals("推荐位上传", add.binding.tvTitle.text)
        // A fixed PNG image held as Base64, written to app storage so the picker result can point
        // at a real file.
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")
        val file = File(add.filesDir, "pick.png").apply { writeBytes(png) }
        // A content Uri whose resolver cursor is faked with a single _data column holding the file
        // path.
        val picked = Uri.parse("content://picker/images/7")
        // Fakes the cursor, taps the add area, picks the second entry of the chooser, checks that
        // an ACTION_PICK request went out and delivers the picked Uri as its result.
        fun pick(path: String?) {
            shadowOf(add.contentResolver).setCursor(picked, RoboCursor().apply {
                setColumnNames(listOf("_data"))
                setResults(arrayOf(arrayOf<Any?>(path)))
            })
            add.binding.flAdd.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
            shadowOf(Looper.getMainLooper()).idle()
            val pick = shadowOf(add).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        }
        // a picked image the store gives no path for (scoped storage) is ignored
        pick(null)
        assertEquals(View.VISIBLE, add.binding.flAdd.visibility)
        pick(file.absolutePath)
        assertEquals(View.VISIBLE, add.binding.ivResult.visibility)
        add.binding.etUrlUrl.setText("https://shop.example.com/mine")
        add.binding.tvOk.performClick()
        Hosts.waitUntil { add.isFinishing }
        // single() fails unless the server holds exactly one good.
        val added = goods().single()
        assertEquals(listOf<Any>(Config.ME_USER_GOODS_TYPE_REC, "https://shop.example.com/mine"), listOf(added.type, added.url))
        // the picture is served back by the server
        assertArrayEquals(png, URL(Config.URL + added.image_url).readBytes())
        // edit the link
        val edit = openTile()
        assertEquals("https://shop.example.com/mine", edit.binding.etUrlUrl.text.toString())
        edit.binding.etUrlUrl.setText("https://shop.example.com/mine2")
        edit.binding.tvOk.performClick()
        Hosts.waitUntil { edit.isFinishing }
        // Equality on the copied good shows that only the url changed.
        assertEquals(listOf(added.copy(url = "https://shop.example.com/mine2")), goods())
        // delete after confirming
        val del = openTile()
        del.binding.ivDelete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Hosts.waitUntil { del.isFinishing }
        assertEquals(listOf<UserGoods>(), goods())
    }
}
