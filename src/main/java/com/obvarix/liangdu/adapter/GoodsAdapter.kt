/*
 * Shows goods in one of two modes chosen by isSelect. Browse mode offers a detail screen, an
 * external shop link and a favorite toggle. Select mode offers a single-choice marker. Favorites
 * are read once in init from the app's string store as a JSON list into collects. Each toggle
 * writes the whole list back under the same key and redraws every row. Select mode stores the
 * choice in the isSelect field of the items in datas itself, so the caller sees it in its own
 * list.
 */
package com.obvarix.liangdu.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvarix.liangdu.Config
import com.obvarix.liangdu.GoodsActivity
import com.obvarix.liangdu.LdApp
import com.obvarix.liangdu.R
import com.obvarix.liangdu.ext.gson as extGson
import com.obvarix.liangdu.helper.CommonHelper
import com.obvarix.liangdu.model.GoodsInfo
import com.obvarix.liangdu.model.PhoneInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * datas is read by position on every bind and is changed in place in select mode; isSelect is
 * checked per bind, so changing it only shows after a notify.
 */
class GoodsAdapter(
    val datas: MutableList<GoodsInfo>,
    var isSelect: Boolean
) : RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder>() {

    /**
     * Looks up every child view once per inflated row so binding does no findViewById calls.
     */
    class GoodsViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        val ivGoodsImage: ImageView = itemView.findViewById(R.id.ivGoodsImage)
        val ivGoodShop: ImageView = itemView.findViewById(R.id.ivGoodShop)
        val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvGoodsTag: TextView = itemView.findViewById(R.id.tvGoodsTag)
        val tvGoodsBrand: TextView = itemView.findViewById(R.id.tvGoodsBrand)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val tvCollect: TextView = itemView.findViewById(R.id.tvCollect)
        val tvDetail: TextView = itemView.findViewById(R.id.tvDetail)
        val tv1: TextView = itemView.findViewById(R.id.tv1)
        val v2: View = itemView.findViewById(R.id.v2)
        val v1: View = itemView.findViewById(R.id.v1)
        val tvScore: TextView = itemView.findViewById(R.id.tvScore)
    }

    var onClickItem: ((PhoneInfo) -> Unit)? = null
    /**
     * Favorites in memory, matched to rows by id rather than object identity, so any item whose id
     * is stored counts as collected.
     */
    val collects = mutableListOf<GoodsInfo>()
    /**
     * Writes collects on each toggle; the stored value is read back through extGson in init.
     */
    val gson = Gson()

    init {
        //收藏
        val value = LdApp.instance().getStringValue(Config.TAG_COLLECT)
        // An empty stored value means no favorites yet, so parsing is skipped and collects stays
        // empty.
        if (value.isNotEmpty()) {
            val type = object : TypeToken<List<GoodsInfo>>() {}.type
            // All favorites are kept as one JSON array under Config.TAG_COLLECT.
            val list = extGson.fromJson<List<GoodsInfo>>(value, type)
            collects.addAll(list)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
        return GoodsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_goods, parent, false)
        )
    }

    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        val data = datas[position]
        // The image address is Config.URL followed by the item's relative imageurl.
        Glide.with(holder.itemView.context)
            .load(Config.URL + data.imageurl)
            .fitCenter()
            .into(holder.ivGoodsImage)

        holder.tvName.text = data.name
        holder.tvPrice.text = data.price.toString() + ""
        holder.tvGoodsBrand.text = data.goodsbrand
        // With power 120 and weight 500 this reads like "A | 120w | 500g".
        holder.tvGoodsTag.text = data.refrigerationmethod + " | " + data.power + "w | " + data.weight + "g"
        // toInt drops any fraction, so a score of 87.9 shows as 87.
        holder.tvScore.text = "分数:${data.score.toInt()}"


        // Every control is set both ways because a recycled holder may come from a row last bound
        // in the other mode.
        if (!isSelect) {
            holder.tvDetail.visibility = View.VISIBLE
            holder.tvCollect.visibility = View.VISIBLE
            holder.v2.visibility = View.VISIBLE
            holder.v1.visibility = View.VISIBLE
            holder.tvPrice.visibility = View.VISIBLE
            holder.tv1.visibility = View.VISIBLE
            holder.ivSelect.visibility = View.GONE
            holder.ivGoodShop.visibility = View.VISIBLE

            holder.tvDetail.setOnClickListener {
                holder.itemView.context.let {  context ->
                    context.startActivity(Intent(holder.itemView.context, GoodsActivity::class.java).apply {
                        // The receiver has to read the same "Data" key.
                        putExtra("Data", data)
                    })
                }
            }

            // Opens goodsdetailurl in a given shop app's detail screen when that app is reported
            // installed, otherwise through a plain ACTION_VIEW intent.
            holder.ivGoodShop.setOnClickListener {
                val uri = Uri.parse(data.goodsdetailurl)

                if (CommonHelper.checkAppInstalled(holder.itemView.context, "com.taobao.taobao", "com.taobao.tao.welcome.Welcome")) {
                    Toast.makeText(holder.itemView.context, "已安装淘宝", Toast.LENGTH_SHORT).show()
                    val intent = holder.itemView.context.packageManager
                        .getLaunchIntentForPackage("com.taobao.taobao")
                    // The package's launch intent is retargeted to its detail activity with the
                    // item URI; assigning flags replaces any flags it came with.
                    intent?.action = Intent.ACTION_VIEW
                    intent?.setClassName(
                        "com.taobao.taobao",
                        "com.taobao.tao.detail.activity.DetailActivity"
                    )
                    intent?.data = uri
                    intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The target is resolved first, so a missing activity shows a toast instead of
                    // being started.
                    if (intent != null && intent
                            .resolveActivity(LdApp.instance().packageManager) != null) {
                        holder.itemView.context.startActivity(intent)
                    } else {
                        Toast.makeText(LdApp.instance(), "数据异常，不能跳转", Toast.LENGTH_SHORT).show()
                    }

                } else {
                    Toast.makeText(holder.itemView.context, "没有淘宝", Toast.LENGTH_SHORT).show()
                    // The system picks which installed app handles the URI.
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    holder.itemView.context.startActivity(intent)
                }
            }

            holder.tvCollect.setOnClickListener {
                // Toggles by id: a stored match is removed, otherwise this item is added; both
                // paths persist the full list.
                val info = collects.find { it.id == data.id }

                if (info != null) {  //已经收藏了就取消
                    collects.remove(info)
                    LdApp.instance().setStringValue(Config.TAG_COLLECT, gson.toJson(collects))
                } else {
                    collects.add(data)
                    LdApp.instance().setStringValue(Config.TAG_COLLECT, gson.toJson(collects))
                }
                // Redraws all rows so every collect button matches the new set.
                this.notifyDataSetChanged()
            }

            // The collect button's selected state is recomputed from collects on every bind, which
            // is why the toggle redraws.
            val collected = collects.find { it.id == data.id }
            holder.tvCollect.isSelected = collected != null
        } else {
            holder.tvDetail.visibility = View.GONE
            holder.tvCollect.visibility = View.GONE
            holder.v2.visibility = View.GONE
            holder.v1.visibility = View.GONE
            holder.tvPrice.visibility = View.GONE
            holder.tv1.visibility = View.GONE
            holder.ivGoodShop.visibility = View.GONE
            holder.ivSelect.visibility = View.VISIBLE

            if (data.isSelect) {
                holder.ivSelect.setImageResource(R.mipmap.icon_select)
            } else {
                holder.ivSelect.setImageResource(R.mipmap.icon_unselect)
            }

            // Uses the position captured at bind time; tapping position 2 of 4 sets isSelect true
            // for item 2 and false for the other three, then redraws all rows.
            holder.itemView.setOnClickListener {
                datas.forEachIndexed { index, it ->
                    it.isSelect = index == position
                }

                this.notifyDataSetChanged()

            }
        }

    }

    override fun getItemCount(): Int {
        return datas.size
    }
}
