/*
 * Shows a mutable list of UserPhone entries as RecyclerView rows, each labelled with the phone's
 * model and carrying a delete icon. A tap asks NetHelper to delete that phone by id. On success
 * the entry leaves the same list object the caller passed in and every row redraws; on failure
 * only a toast appears.
 */
package com.obvarix.liangdu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.obvarix.liangdu.LdApp
import com.obvarix.liangdu.R
import com.obvarix.liangdu.model.UserPhone
import com.obvarix.liangdu.net.NetHelper

class UserPhoneAdapter(val datas: MutableList<UserPhone>): RecyclerView.Adapter<UserPhoneAdapter.UserPhoneViewHolder>() {

    /**
     * Looks up the delete icon and label once per inflated row, so rebinding a recycled row reuses
     * them.
     */
    class UserPhoneViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val ivDelete = itemView.findViewById<ImageView>(R.id.ivDelete)
        val tvName = itemView.findViewById<TextView>(R.id.tvName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPhoneViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_my_phone, parent, false)
        return UserPhoneViewHolder(v)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: UserPhoneViewHolder, position: Int) {
        val phone = datas[position]
        holder.tvName.text = phone.model
        // Each bind replaces the recycled row's listener, so a tap always acts on the phone most
        // recently bound to this row.
        holder.ivDelete.setOnClickListener {
            NetHelper.instance.deleteMyPhone(phone.id, {
                Toast.makeText(LdApp.instance().applicationContext, "删除成功", Toast.LENGTH_SHORT).show()
                // The row's own phone goes: an earlier delete may have shifted the positions.
                datas.remove(phone)
                // A full refresh rebinds every remaining row, which also gives the rows that moved
                // up listeners for their new phones.
                notifyDataSetChanged()
            }) {
                Toast.makeText(LdApp.instance().applicationContext, "删除失败", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
