/*
 * Shows a ranked list of PhoneInfo entries, one row each, with the 1-based rank, the score, a
 * display name and a progress bar filled from maxcputemp. The owner reads rows from datas and can
 * set onClickItem to be told which entry was tapped. The charts list is held by the adapter but is
 * not read or written by the code here.
 */
package com.obvarix.liangdu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.R
import com.obvarix.liangdu.helper.ChartUtils
import com.obvarix.liangdu.model.PhoneInfo
import com.daimajia.numberprogressbar.NumberProgressBar

class PhoneInfoAdapter(val datas: MutableList<PhoneInfo>) :
    RecyclerView.Adapter<PhoneInfoAdapter.PhoneInfoViewHolder>() {
    /**
     * When this is null, tapping a row does nothing; the callback receives the PhoneInfo at the
     * tapped row.
     */
    var onClickItem: ((phoneInfo: PhoneInfo) -> Unit)? = null

    val charts = mutableListOf<ChartUtils>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneInfoViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_phone, parent, false)
        return PhoneInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: PhoneInfoViewHolder, position: Int) {
        // The rank is the adapter position plus one, so position 0 shows as "1".
        holder.tvIndex.text = position.plus(1).toString()
        holder.tvScore.text = "分数:${datas[position].score}"
        // The name falls back to model only when EQ_Productmodel is null; an empty EQ_Productmodel
        // is still shown.
        holder.tvName.text = if (datas[position].EQ_Productmodel != null) datas[position].EQ_Productmodel else datas[position].model
        // The maximum is fixed at 100, so maxcputemp fills the bar as a share of 100, and an empty
        // suffix leaves no text after the number.
        holder.pbProgress.max = 100
        holder.pbProgress.setSuffix("")
        holder.pbProgress.progress = datas[position].maxcputemp

        holder.itemView.setOnClickListener {
            onClickItem?.invoke(datas[position])
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    class PhoneInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvIndex: TextView = itemView.findViewById(R.id.tvIndex)
        val tvScore: TextView = itemView.findViewById(R.id.tvScore)
        val pbProgress: NumberProgressBar = itemView.findViewById(R.id.pbProgress)
    }
}
