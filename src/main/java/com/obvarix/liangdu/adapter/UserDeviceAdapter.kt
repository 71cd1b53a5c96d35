/*
 * Lists the user's smart devices, marks the row whose id equals selectId, and lets the user delete
 * or rename a device by tapping its name. The tap opens a bottom sheet. Delete first asks for
 * confirmation in an AlertDialog, then calls NetHelper.deleteSmartDevice. Rename sends the text
 * from the sheet's input to NetHelper.updateSmartDevice when the keyboard's Done action fires.
 * Both change datas or the device in place on success, redraw the list, and then tell frag
 * (updateDevices after a delete, update(id, alias) after a rename). Failures only show a toast and
 * leave the data unchanged.
 */
package com.obvarix.liangdu.adapter

import android.app.AlertDialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.obvarix.liangdu.R
import com.obvarix.liangdu.fragment.SmartFragment
import com.obvarix.liangdu.model.UserDevices
import com.obvarix.liangdu.net.NetHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A null selectId means no row is highlighted, and it is compared with each device's id on every
 * bind.
 */
class UserDeviceAdapter(
    val datas: MutableList<UserDevices>,
    var selectId: Int?,
    val frag: SmartFragment
) :
    RecyclerView.Adapter<UserDeviceAdapter.UserDeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserDeviceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_device_smart, parent, false)
        return UserDeviceViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: UserDeviceViewHolder, position: Int) {
        val device = datas[position]

        // A null or empty alias is replaced by the fixed default name.
        holder.tvDeviceName.text =
            if (device.alias.isNullOrEmpty()) "散热器插座" else device.alias
        // The icon, the status text and its colour are set the same way for every row, whatever
        // the device's state, and device_name appears in the parentheses.
        holder.ivDeviceStatus.setImageResource(R.mipmap.icon_socket_on)
        holder.tvDeviceStatus.text = "在线(${device.device_name})"
        holder.tvDeviceStatus.setTextColor(Color.parseColor("#3D61F9"))

        val deviceId = device.id
        // A row counts as selected only when selectId is non-null and equal to its id: with
        // selectId 7, the row with id 7 gets isSelected true and the select icon, while a row with
        // id 3 gets the unselect icon.
        if (selectId == null || deviceId != selectId) {
            holder.itemView.isSelected = false
            holder.ivSelectStatus.setImageResource(R.mipmap.icon_unselect_device)
        } else {
            holder.itemView.isSelected = true
            holder.ivSelectStatus.setImageResource(R.mipmap.icon_select_device)
        }


        holder.tvDeviceName.setOnClickListener {
            // A new sheet is built on each tap, so its listeners always act on the device bound
            // when the tap happened.
            val dialog = BottomSheetDialog(holder.itemView.context)
            dialog.setContentView(R.layout.dialog_edit_device_user)

            // 删除
            val tvDelete = dialog.findViewById<TextView>(R.id.tvDelete)
            tvDelete?.setOnClickListener {
                val builder =
                    AlertDialog.Builder(holder.itemView.context)
                builder.setTitle("确定删除此设备？")
                // The confirm dialog is closed before the request is sent; in the NetHelper call
                // the first lambda runs on success and the second on failure.
                builder.setPositiveButton("确定") { dialog1, _ ->
                    dialog1.cancel()
                    NetHelper.instance.deleteSmartDevice(
                        device.id,
                        {
                            Toast.makeText(holder.itemView.context, "删除成功", Toast.LENGTH_SHORT).show()
                            dialog.cancel()
                            // This removes the row's own device (an earlier delete may have shifted
                            // the positions), then redraws the whole list and has frag reload its
                            // devices.
                            datas.remove(device)
                            notifyDataSetChanged()
                            frag.updateDevices()
                        },
                        {
                            Toast.makeText(holder.itemView.context, "删除失败", Toast.LENGTH_SHORT).show()
                        })
                }
                // Cancelling closes only the confirm dialog, and the bottom sheet stays open.
                builder.setNegativeButton("取消") { dialog, id -> dialog.cancel() }
                builder.show()
            }

            // 编辑
            val etInput = dialog.findViewById<EditText>(R.id.etInput)!!
            // The field is prefilled only when an alias exists, so it starts empty for unnamed
            // devices.
            if (!device.alias.isNullOrEmpty()) {
                etInput.setText(device.alias)
            }
            // Only IME_ACTION_DONE sends an update, and other editor actions are consumed without
            // effect.
            etInput.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val alias = etInput.text.toString()
                    // An empty alias is refused before any request, while text made only of spaces
                    // passes this check.
                    if (alias.isEmpty()) {
                        Toast.makeText(holder.itemView.context, "请输入设备名称", Toast.LENGTH_SHORT).show()
                        return@setOnEditorActionListener true
                    }
                    NetHelper.instance.updateSmartDevice(
                        device.id,
                        alias,
                        {
                            Toast.makeText(holder.itemView.context, "更新成功", Toast.LENGTH_SHORT).show()
                            dialog.cancel()
                            // Changing the shared device object lets the redraw show the new name
                            // without reloading the list.
                            device.alias = alias
                            notifyDataSetChanged()
                            frag.update(device.id, alias)
                        },
                        {
                            Toast.makeText(holder.itemView.context, "更新失败", Toast.LENGTH_SHORT).show()
                        })
                }
                // Returning true for every action marks each editor action as handled.
                true
            }
            dialog.show()
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    class UserDeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDeviceStatus: TextView = itemView.findViewById(R.id.tvDeviceStatus)
        val tvDeviceName: TextView = itemView.findViewById(R.id.tvDeviceName)
        val ivDeviceStatus: ImageView = itemView.findViewById(R.id.ivDeviceStatus)
        val ivSelectStatus: ImageView = itemView.findViewById(R.id.ivSelectStatus)
    }
}
