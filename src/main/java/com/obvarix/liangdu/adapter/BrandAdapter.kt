/*
 * Lists brand names and lets the user select several of them. selectStr holds the selected names.
 * Each bind sets the row's selected state from selectStr, and each tap toggles the name, redraws
 * the row and passes the selection to OnClickItem.
 */
package com.obvarix.liangdu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.R

class BrandAdapter(val datas: MutableList<String>) : RecyclerView.Adapter<BrandAdapter.BrandViewHolder>() {
    val selectStr = mutableListOf<String>()
    var OnClickItem: ((selectList: MutableList<String>) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val inflate = inflater.inflate(R.layout.item_brand, parent, false)
        return BrandViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        val data = datas[position]
        holder.tvBrand.text = data
        // Rows are recycled, so the selected state is set on every bind, both on and off.
        holder.tvBrand.isSelected = selectStr.contains(data)
        holder.itemView.setOnClickListener {
            // Toggle the selection of this brand
            if (selectStr.contains(data)) {
                // The contains check means a name is stored at most once. Equal strings in datas
                // therefore share one selection.
                selectStr.remove(data)
            } else {
                selectStr.add(data)
            }
            notifyItemChanged(position)
            // The live selectStr list is passed, not a copy, so later taps change what the
            // receiver already holds.
            OnClickItem?.invoke(selectStr)
        }

    }

    override fun getItemCount(): Int {
        return datas.size
    }

    class BrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBrand: TextView = itemView.findViewById(R.id.tvBrand)
    }
}
