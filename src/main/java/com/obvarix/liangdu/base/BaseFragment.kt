/*
 * Base fragment that inflates its binding in onCreateView and calls initData from onViewCreated,
 * so subclasses always see a ready binding there. Subclasses also supply a title, and get toast
 * and delayed main-thread callback helpers.
 */
package com.obvarix.liangdu.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB: ViewBinding>: Fragment() {
    lateinit var binding: VB
    private val handler = Handler(Looper.getMainLooper())
    abstract fun getTitle():String
    abstract fun inflateBinding(inflater: LayoutInflater):VB
    abstract fun initData()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reassigned whenever the view is recreated.
        binding = inflateBinding(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    fun showToast(msg:String){
       // requireContext throws if the fragment is not attached.
       Toast.makeText(requireContext(),msg,Toast.LENGTH_SHORT).show()
    }

    fun sleepTask(delay: Long, cb: () -> Unit) {
        this.handler.postDelayed({ cb() }, delay)
    }
}
