/*
 * Lists OpenOn entries as a state label plus a date; the label is blue with white text only when
 * OnOff equals "开", and gray with darker text for any other value.
 */
package com.obvarix.liangdu.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.R
import com.obvarix.liangdu.model.OpenOn

/**
 * Rows are read straight from datas by position and the adapter keeps no other state, so any
 * change to datas needs a notify from the caller.
 */
class OpenOnAdapter(
    val datas: MutableList<OpenOn>
) : RecyclerView.Adapter<OpenOnAdapter.OpenOnViewHolder>() {

    class OpenOnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv: TextView = itemView.findViewById(R.id.tv)
        val tv2: TextView = itemView.findViewById(R.id.tv2)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenOnViewHolder {
        return OpenOnViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_openon, parent, false)
        )
    }

    /**
     * Both branches set background and text color, so a recycled row never keeps the other state's
     * styling.
     */
    override fun onBindViewHolder(holder: OpenOnViewHolder, position: Int) {
        holder.tv.text = datas[position].OnOff

        if (datas[position].OnOff == "开") {
            holder.tv.setBackgroundResource(R.drawable.bg_blue_round_9)
            holder.tv.setTextColor(Color.parseColor("#FFFFFFFF"))
        } else {
            holder.tv.setBackgroundResource(R.drawable.bg_gray_round_9)
            holder.tv.setTextColor(Color.parseColor("#666666"))
        }
        holder.tv2.text = datas[position].date
    }

    override fun getItemCount(): Int {
        return datas.size
    }
}
