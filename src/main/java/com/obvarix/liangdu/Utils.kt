package com.obvarix.liangdu

import android.app.Activity
import android.view.View

object Utils {
    /**
     * dark = true gives dark status bar text and icons for a light page; the layout flags
     * CommonHelper.setImgTransparent set are kept.
     */
    @JvmStatic
    fun setStatusTextColor(dark: Boolean, activity: Activity) {
        val decorView = activity.window.decorView
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (dark) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
