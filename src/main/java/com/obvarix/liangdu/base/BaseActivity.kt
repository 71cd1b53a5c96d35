/*
 * Base screen that inflates a view binding, applies CommonHelper.setImgTransparent, sets the
 * binding as content, builds a progress dialog and only then calls the subclass's initData, so
 * initData can use binding and the loading helpers. It also provides fragment transaction helpers,
 * keyboard hiding, toasts and delayed callbacks on the main thread.
 */
package com.obvarix.liangdu.base

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.obvarix.liangdu.helper.CommonHelper

abstract class BaseActivity<VB: ViewBinding>: AppCompatActivity() {
    /**
     * Bound to the main looper, so callbacks posted by sleepTask run on the UI thread.
     */
    protected val handler = Handler(Looper.getMainLooper())
    lateinit var binding: VB
    private lateinit var loading: ProgressDialog
    abstract fun inflateBinding():VB
    abstract fun initData()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        CommonHelper.setImgTransparent(this)
        setContentView(binding.root)
        // Created before initData, so calling showLoading any earlier throws because loading is
        // still uninitialized.
        loading = ProgressDialog(this)
        loading.setCanceledOnTouchOutside(false)
        initData()
    }

    open fun showFragment(show: Fragment?, vararg hide: Fragment?) {
        val ft = supportFragmentManager.beginTransaction()
        // Every hidden fragment and the shown one must be non-null, or the !! throws before the
        // commit.
        if (hide.isNotEmpty()) {
            for (fragment in hide) {
                ft.hide(fragment!!)
            }
        }
        ft.show(show!!)
        ft.commit()
    }

    fun showLoading(msg: String) {
        // While the dialog is showing, later messages are ignored: showLoading("A") then
        // showLoading("B") still displays "A".
        if (loading.isShowing) {
            return
        }
        loading.setMessage(msg)
        loading.show()
    }

    fun hideLoading() {
        loading.hide()
    }

    open fun addFragment(containerId:Int,vararg fragments:Fragment ) {
        val ft = supportFragmentManager.beginTransaction()
        // With no fragments, nothing is committed; each fragment is tagged with its class name, so
        // two of one class share a tag.
        if (fragments.isNotEmpty()) {
            for (f in fragments) {
                ft.add(containerId, f,f.javaClass.name)
            }
            ft.commit()
        }
    }

    open fun hideSoftKeyboard() {
        // Does nothing when no view has focus; the focused view's window token tells the manager
        // which window's keyboard to close.
        this.currentFocus?.let {
            val manager: InputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(
                it.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    fun showToast(msg:String){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
    }

    fun sleepTask(delay: Long, cb: () -> Unit) {
        // The delay is in milliseconds.
        this.handler.postDelayed({ cb() }, delay)
    }
}
