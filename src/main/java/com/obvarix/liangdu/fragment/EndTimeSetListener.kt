/*
 * Turns the hour and minute picked in a time dialog into a zero-padded HH:mm string, shows it in a
 * text view and stores the same string on the fragment as its end time.
 */
package com.obvarix.liangdu.fragment

import android.app.TimePickerDialog
import android.widget.TextView
import android.widget.TimePicker

import java.util.Calendar

// 选择结束时间对话框监听
class EndTimeSetListener(private val tvEndTime: TextView,
                        private val fragment: SmartFragment
) : TimePickerDialog.OnTimeSetListener{
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // 小时
        var hoursString = if (hourOfDay < 10) "0$hourOfDay" else "" + hourOfDay
        // 分钟

        var minuteString = "$hoursString:"
        // Pads single digits, so 9 h 5 min becomes "09:05" while 14 h 30 min stays "14:30".
        if (minute < 10) {
            minuteString += "0$minute"
        } else if (minute >= 10) {
            minuteString += minute
        }
        tvEndTime.text = minuteString

        val timeMap = Calendar.getInstance()
        timeMap.apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
        }
        // The fragment receives the text shown on screen, not the Calendar.
        fragment.endTime = minuteString
    }

}
