/*
 * Shows the user's goods as rows that are either an add tile or an image thumbnail, chosen by
 * comparing each item's type with Config.ME_USER_GOODS_ADD. Both kinds open UploadMyGoodActivity
 * with the adapter's type as the "Type" extra. The add tile sends Status 0 and nothing else. An
 * image row sends Status 1 with the item's id, image_url and url, and loads its picture with Glide
 * from Config.URL followed by image_url.
 */
package com.obvarix.liangdu.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvarix.liangdu.Config
import com.obvarix.liangdu.R
import com.obvarix.liangdu.UploadMyGoodActivity
import com.obvarix.liangdu.model.UserGoods

/**
 * The constructor's type goes into the "Type" extra, while each UserGoods.type only decides
 * whether its row is the add tile.
 */
class UserGoodAdapter(val datas: MutableList<UserGoods>, val type : Int) :
    RecyclerView.Adapter<UserGoodAdapter.UserGoodViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserGoodViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_goods, parent, false)
        return UserGoodViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserGoodViewHolder, position: Int) {
        val userGood = datas[position]

        // The two visibilities are set as opposites, so each row shows exactly one of the add
        // frame or the image.
        holder.flAdd.visibility = if (Config.ME_USER_GOODS_ADD == userGood.type) View.VISIBLE else View.GONE
        holder.ivResult.visibility = if (Config.ME_USER_GOODS_ADD == userGood.type) View.GONE else View.VISIBLE

        // The listener is attached on every bind, but flAdd is visible only on the add tile.
        holder.flAdd.setOnClickListener {
            val intent = Intent(holder.itemView.context, UploadMyGoodActivity::class.java)
            intent.putExtra("Type", type)
            intent.putExtra("Status", 0)
            holder.itemView.context.startActivity(intent)
        }

        // The add tile stops here, so it gets no image listener and no Glide load, and its
        // ivResult stays hidden.
        if (Config.ME_USER_GOODS_ADD == userGood.type) {
            return
        }

        // The existing record's id, image path and link go along with Status 1, whereas the add
        // tile sends only Status 0.
        holder.ivResult.setOnClickListener {
            val intent = Intent(holder.itemView.context, UploadMyGoodActivity::class.java)
            intent.putExtra("Type", type)
            intent.putExtra("Id", userGood.id)
            intent.putExtra("ImageUrl", userGood.image_url)
            intent.putExtra("Url", userGood.url)
            intent.putExtra("Status", 1)
            holder.itemView.context.startActivity(intent)
        }
        // image_url is appended to Config.URL with no separator added between them.
        Glide.with(holder.itemView.context)
            .load("${Config.URL}${userGood.image_url}")
            .fitCenter()
            .into(holder.ivResult)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    class UserGoodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flAdd: FrameLayout = itemView.findViewById(R.id.flAdd)
        val ivResult: ImageView = itemView.findViewById(R.id.ivResult)
    }
}
