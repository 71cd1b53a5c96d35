/*
 * Lists BLE devices by name and reports a tap on a device's row area to the MyListener given at
 * construction. The adapter only shows the datas list it was given. Callers change the list and
 * notify the adapter themselves.
 */
package com.obvarix.liangdu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.R
import com.clj.fastble.data.BleDevice
import com.google.gson.Gson

class DeviceAdapter(val datas: MutableList<BleDevice>, val listener: MyListener) : RecyclerView.Adapter<DeviceAdapter.DeviceHolder>(){
    val gson = Gson()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder {
        val inflater = LayoutInflater.from(parent.context)
        val inflate = inflater.inflate(R.layout.item_device2, parent, false)
        return DeviceHolder(inflate)
    }

    override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
        val data = datas[position]
        // A device that advertises no name shows empty text.
        holder.name.text = data.name
        // Only the lldevice layout inside the row responds to taps, not the whole item view.
        holder.device.setOnClickListener {
           listener.itemListener(data)
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    class DeviceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.name)
        val go: TextView = itemView.findViewById(R.id.go)
        val device: RelativeLayout = itemView.findViewById(R.id.lldevice)
    }


    /**
     * The callback receives the same BleDevice object that is stored in datas for the tapped row.
     */
    interface MyListener{
        fun itemListener(device: BleDevice)
    }
}
