/*
 * Screen for adding, editing or deleting one goods entry made of a picture and a link. The
 * "Status" extra picks the mode: 0 adds a new entry, 1 edits an existing one, with its id, stored
 * image and link preloaded from the intent. The picture picker's callback and the intent both
 * write into the shared imageUrl. On confirm, a picked image is first sent through
 * NetHelper.uploadFile, and the value it returns becomes image_url in the map passed to addMyGoods
 * or updateMyGoods.
 */
package com.obvarix.liangdu

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityUploadMyGoodBinding
import com.obvarix.liangdu.helper.PictureSelectHelper
import com.obvarix.liangdu.net.NetHelper
import java.io.File

class UploadMyGoodActivity : BaseActivity<ActivityUploadMyGoodBinding>() {

    /**
     * 0 means add mode and 1 means edit mode; it also decides whether the delete button is shown.
     */
    var status = 0
    /**
     * Sent as "type" only when adding, and used to choose the title; a missing extra falls back to
     * Config.ME_USER_GOODS_ADD.
     */
    var type = Config.ME_USER_GOODS_ADD
    /**
     * Holds either the stored value from the intent or the path given by the picker; confirm
     * refuses to submit while it is empty.
     */
    var imageUrl = ""
    /**
     * -1 marks that there is no existing entry, and delete checks for it before asking.
     */
    var id= -1
    /**
     * Created on first use. A null result, such as a cancelled pick, leaves the current image
     * unchanged; any other result replaces imageUrl and swaps the add placeholder for the preview.
     */
    private val pictureSelectHelper by lazy {
        PictureSelectHelper(this@UploadMyGoodActivity)
        {
            if (it != null) {
                imageUrl = it
                binding.ivResult.visibility = View.VISIBLE
                binding.flAdd.visibility = View.GONE
                Glide.with(this@UploadMyGoodActivity).load(imageUrl)
                    .into(binding.ivResult)
            }
        }
    }

    override fun initData() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        type = intent.getIntExtra("Type", Config.ME_USER_GOODS_ADD)
        status = intent.getIntExtra("Status", 0)
        binding.ivDelete.visibility = if (status == 0) View.GONE else View.VISIBLE

        if (status == 1) {
            id = intent.getIntExtra("Id", -1)
            // The !! throws if edit mode is opened without an "ImageUrl" extra. The stored value
            // is shown with the Config.URL prefix, while picker results are loaded as they are.
            imageUrl = intent.getStringExtra("ImageUrl")!!
            Glide.with(this@UploadMyGoodActivity).load(Config.URL + imageUrl)
                .fitCenter().into(binding.ivResult)
            binding.ivResult.visibility = View.VISIBLE
            binding.flAdd.visibility = View.GONE
            binding.etUrlUrl.setText(intent.getStringExtra("Url"))
        }

        // Any type not listed here, including the default, gets the recommendation-slot title.
        when (type) {
            Config.ME_USER_GOODS_TYPE_SANRE -> {
                binding.tvTitle.text = "散热器上传"
            }
            Config.ME_USER_GOODS_TYPE_ERJI -> {
                binding.tvTitle.text = "耳机上传"
            }
            Config.ME_USER_GOODS_TYPE_CHONGDIAN -> {
                binding.tvTitle.text = "充电器上传"
            }
            Config.ME_USER_GOODS_TYPE_ZHITAO -> {
                binding.tvTitle.text = "指套上传"
            }
            Config.ME_USER_GOODS_TYPE_OTHER -> {
                binding.tvTitle.text = "其他上传"
            }
            else -> {
                binding.tvTitle.text = "推荐位上传"
            }
        }

        binding.ivDelete.setOnClickListener {
            if (id == -1) {
                showToast("商品不存在")
                return@setOnClickListener;
            }
            val builder = AlertDialog.Builder(this)
            builder.setTitle("提示")
            builder.setMessage("是否删除该信息")

            // The dialog closes before the request is sent, and the screen finishes only after the
            // delete succeeds.
            builder.setPositiveButton("确定") { dialog, _ ->
                dialog?.cancel()
                NetHelper.instance.deleteMyGoods(this@UploadMyGoodActivity.id, {
                    showToast("删除成功")
                    finish()
                },
                    {
                        showToast("删除失败")
                    })
            }

            builder.setNegativeButton("取消", null)
            builder.show()
        }


        // The placeholder and the preview both reopen the picker, so an already chosen image can
        // be replaced.
        binding.flAdd.setOnClickListener {
            pictureSelectHelper.start()
        }
        binding.ivResult.setOnClickListener {
            pictureSelectHelper.start()
        }
        binding.tvOk.setOnClickListener {
            // The image is checked before the link, so only one message is shown at a time.
            if (imageUrl.isEmpty()) {
                showToast("请上传图片")
                return@setOnClickListener;
            }
            val url = binding.etUrlUrl.text.toString()
            if (url.isEmpty()) {
                showToast("请输入链接")
                return@setOnClickListener;
            }





            // Adding takes two requests: the upload, then addMyGoods with the returned value. A
            // failure at either step hides the loading view and shows the same message. userInfo!!
            // throws if no user is set.
            if (status == 0) {
                showLoading("添加中...")
                NetHelper.instance.uploadFile(File(imageUrl),
                    {
                        val map = mutableMapOf<String, Any>(
                            "image_url" to it,
                            "url" to url,
                            "type" to type,
                            "userid" to LdApp.instance().userInfo!!.id,
                        )
                        NetHelper.instance.addMyGoods(
                            map, {
                                showToast("添加成功")
                                hideLoading()
                                finish()
                            }, {
                                hideLoading()
                                showToast("添加失败，请重试")
                            }
                        )
                    }
                    ,
                    {
                        hideLoading()
                        showToast("添加失败，请重试")
                    }
                )
            } else {
                showLoading("更新中...")
                // In edit mode, a value containing "/" (a picked file path) is uploaded again,
                // while a value without "/" is resent as it is. For example, a path ending in
                // "/a.jpg" goes through uploadFile, but an unchanged stored value skips the
                // upload. Neither update map sends "type".
                if (imageUrl.contains("/")) {
                    NetHelper.instance.uploadFile(File(imageUrl),
                        {
                            val map = mutableMapOf<String, Any>(
                                "image_url" to it,
                                "url" to url,
                                "userid" to LdApp.instance().userInfo!!.id,
                                "goodsid" to id,
                            )
                            NetHelper.instance.updateMyGoods(
                                map, {
                                    showToast("更新成功")
                                    hideLoading()
                                    finish()
                                }, {
                                    hideLoading()
                                    showToast("更新失败，请重试")
                                }
                            )
                        }
                        ,
                        {
                            hideLoading()
                            showToast("更新失败，请重试")
                        }
                    )
                } else {
                    val map = mutableMapOf<String, Any>(
                        "image_url" to imageUrl,
                        "url" to url,
                        "goodsid" to id,
                        "userid" to LdApp.instance().userInfo!!.id,
                    )
                    NetHelper.instance.updateMyGoods(
                        map, {
                            showToast("更新成功")
                            hideLoading()
                            finish()
                        }, {
                            hideLoading()
                            showToast("更新失败，请重试")
                        }
                    )
                }
            }
        }

    }


    /**
     * Gives BaseActivity the view binding for this screen's layout.
     */
    override fun inflateBinding(): ActivityUploadMyGoodBinding {
        return ActivityUploadMyGoodBinding.inflate(layoutInflater);
    }

    /**
     * Adds nothing beyond the superclass handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


}
