/*
 * Shows each GoodsInfo in datas as an image row and opens that item's detail page when the row is
 * tapped. onCreateViewHolder inflates a row, and onBindViewHolder loads its picture with Glide and
 * attaches a click listener that builds the launch intent only at tap time. On construction the
 * adapter also reads the saved collection JSON from the app's string store into collects.
 */
package com.obvarix.liangdu.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvarix.liangdu.Config
import com.obvarix.liangdu.LdApp
import com.obvarix.liangdu.R
import com.obvarix.liangdu.ext.gson as extGson
import com.obvarix.liangdu.helper.CommonHelper
import com.obvarix.liangdu.model.GoodsInfo
import com.obvarix.liangdu.model.PhoneInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AdAdapter(val datas: MutableList<GoodsInfo>) : RecyclerView.Adapter<AdAdapter.AdViewHolder>() {
    val gson = Gson()

    var OnClickItem: ((PhoneInfo) -> Unit)? = null
    val collects = mutableListOf<GoodsInfo>()

    init {
        // Restore the saved collection list
        val value = LdApp.instance().getStringValue(Config.TAG_COLLECT)
        // An empty stored value means nothing was saved, so parsing is skipped and collects starts
        // empty.
        if (value.isNotEmpty()) {
            // The anonymous TypeToken subclass keeps the generic List<GoodsInfo> type, so Gson
            // builds GoodsInfo elements instead of plain maps.
            val list: List<GoodsInfo> = extGson.fromJson(
                value,
                object : TypeToken<List<GoodsInfo>>() {}.type
            )
            collects.addAll(list)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val inflate = inflater.inflate(R.layout.item_good_second, parent, false)
        return AdViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: AdViewHolder, position: Int) {
        val data = datas[position]
        // The full image address is Config.URL followed by the item's imageurl. fitCenter scales
        // the picture to fit inside the view while keeping its aspect ratio.
        Glide.with(holder.itemView.context)
            .load(Config.URL + data.imageurl).fitCenter()
            .into(holder.ivGoodsImage)
        // The listener captures the item from this bind. Rebinding a recycled holder replaces the
        // listener, so a tap always uses the row's current item.
        holder.itemView.setOnClickListener {
            // Open the goods page in the Taobao app if installed, otherwise in a browser
            val uri = Uri.parse(data.goodsdetailurl)
            val mainIntent: Intent?
            if (CommonHelper.isInstalledTaoBaoApp(holder.itemView.context)) {
                // The app's launch intent is reused, and its action, target class and data are
                // then overwritten so that it opens the detail screen for the URI.
                mainIntent =
                    holder.itemView.context.packageManager.getLaunchIntentForPackage("com.taobao.taobao")
                mainIntent?.action = "android.intent.action.VIEW"
                mainIntent?.setClassName(
                    "com.taobao.taobao",
                    "com.taobao.tao.detail.activity.DetailActivity"
                )
                mainIntent?.data = uri
                // This flag is required when startActivity is called from a context that is not an
                // Activity.
                mainIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK;

                holder.itemView.context.startActivity(mainIntent)
            } else {
                // Used when the app is not installed: any app that handles VIEW for the URI,
                // usually a browser, opens it.
                mainIntent = Intent(Intent.ACTION_VIEW, uri)
                holder.itemView.context.startActivity(mainIntent)
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * The image view is looked up once per inflated row and reused on every bind.
     */
    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivGoodsImage: ImageView = itemView.findViewById(R.id.ivGoodsImage)
    }
}
