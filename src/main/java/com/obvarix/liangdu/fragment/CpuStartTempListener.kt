/*
 * Shows the seek bar's progress in a text view as a CPU start-temperature label; the touch
 * callbacks do nothing.
 */
package com.obvarix.liangdu.fragment

import android.widget.SeekBar
import android.widget.TextView

class CpuStartTempListener(private val tv3: TextView) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // fromUser is ignored, so programmatic progress changes update the label too.
        this.tv3.text = "CPU启动温度 $progress"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
