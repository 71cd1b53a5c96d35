package com.obvarix.liangdu.fragment

import android.widget.SeekBar
import android.widget.TextView

import kotlin.jvm.internal.Ref

/**
 * Reads tv2.element on every change, so the label is whichever TextView the shared Ref holds at
 * that moment.
 */
class Init6BatteryTempListener(private val tv2: Ref.ObjectRef<TextView>)  : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Shows the raw progress value with no unit or offset added.
        this.tv2.element.text = "电池启动温度 $progress"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
