/*
 * Shows one row per CpuStatus with a title, a frequency text and a line chart. Charts are
 * ChartUtils objects in charts indexed by position, created the first time a position is bound and
 * kept for the adapter's lifetime. In the default mode each bind appends only the newest
 * frequency, so repeated binds grow the chart over time. In isALL mode each bind adds the whole
 * freqs list and shows its average.
 */
package com.obvarix.liangdu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.R
import com.obvarix.liangdu.helper.ChartUtils
import com.obvarix.liangdu.model.CpuStatus
import com.github.mikephil.charting.charts.LineChart

/**
 * isALL selects whole-list mode; the default false adds one latest sample per bind.
 */
class PhoneCpuStatusAdapter(
    val datas: MutableList<CpuStatus>,
    var isALL:Boolean = false
) : RecyclerView.Adapter<PhoneCpuStatusAdapter.PhoneCpuStatusViewHolder>() {

    class PhoneCpuStatusViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvCpuFreq: TextView = itemView.findViewById(R.id.tvCpuFreq)
        val lcCpuFreq: LineChart = itemView.findViewById(R.id.lcCpuFreq)
    }

    /**
     * Kept parallel to datas by index; entries are only appended.
     */
    val charts = mutableListOf<ChartUtils>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneCpuStatusViewHolder {
        return PhoneCpuStatusViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_cpu_status, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PhoneCpuStatusViewHolder, position: Int) {
        // Each chart in charts was set up on the view first bound at that position, so this holder
        // is kept out of recycling to stay tied to its chart.
        holder.setIsRecyclable(false)
        val data = datas[position]
        holder.tvTitle.text = "${data.name}"

        if (!isALL) {
            // One chart per new position, so charts[position] exists only when lower positions were
            // bound first.
            if (position+1 > charts.size) {
                val chart = ChartUtils("")
                chart.initStateChart(holder.lcCpuFreq, 3500)
                charts.add(chart)
            }

            // With an empty freqs list this mode leaves both the text and the chart unchanged.
            if (data.freqs.isNotEmpty()) {
                holder.tvCpuFreq.text = "${data.freqs.last()} Mhz"
                // For freqs [1800, 2200] the text shows "2200 Mhz" and 2200 is added as one more
                // chart point.
                charts[position].addEntry("freq", data.freqs.last())
            }

        } else {
            if (position+1 > charts.size) {
                val chart = ChartUtils("")
                chart.initStateChart(holder.lcCpuFreq, 3500)
                charts.add(chart)
            }

            // average returns a Double, so [1000, 2000] shows "1500.0 Mhz"; an empty list averages
            // to NaN.
            holder.tvCpuFreq.text = "${data.freqs.average()} Mhz"
            // The full freqs list is added again on every bind of this position.
            charts[position].addEntries(data.freqs)
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }
}
