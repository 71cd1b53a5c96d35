/*
 * Offers a camera or album choice in a dialog and hands the chosen image's file path to the
 * success callback. The camera branch asks for the CAMERA permission through OkPermission, then
 * getFileUri creates a target file, records its path in mImgPath and returns a FileProvider URI
 * for the capture intent. The album branch launches a pick intent on external images. Results come
 * back through the registry callbacks to mergeCameraData or mergeALBUMData, which resolve a path
 * and call success only on RESULT_OK. getFileUri must run before the camera launch, because
 * mergeCameraData falls back to mImgPath.
 */
package com.obvarix.liangdu.helper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kelin.okpermission.OkPermission
import java.io.File

/**
 * Shows a camera/album chooser and passes the chosen image's file path (null when the store gives
 * none) to success; success is not called on cancel.
 */
class PictureSelectHelper(
    internal val context: FragmentActivity,
    private val success: (String?) -> Unit = {}
) {

    private val registry: ActivityResultRegistry
    // Both launchers are assigned in init, so they are set before start can be called.
    private lateinit var  startForResultAlbum: ActivityResultLauncher<Intent>
    internal lateinit var  startForResultCamera: ActivityResultLauncher<Intent>

    // Both launchers are registered at construction under fixed keys.
    init {
        this.registry = context.activityResultRegistry
        this.startForResultAlbum = registry.register(
            "key1",
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            mergeALBUMData(result)
        }
        this.startForResultCamera = registry.register(
            "key2",
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            mergeCameraData(result)
        }
    }

    // Set by getFileUri and read by mergeCameraData when the camera returns no data URI.
    private var mImgPath = ""

    fun start() {
        showAddProfileImage()
    }

    private fun showAddProfileImage() {
        // Item positions matter: index 0 maps to SELECT_CAMERA and index 1 to SELECT_ALBUM in the
        // click handler below.
        val addMethodItems = arrayOf<CharSequence>(
            "相机",
            "相册"
        )
        MaterialAlertDialogBuilder(context).apply {
            setTitle("")
            setItems(addMethodItems) { dialog, which ->
                dialog.dismiss()
                when (which) {
                    SELECT_CAMERA -> {
                        OkPermission.with(this@PictureSelectHelper.context)
                            .addDefaultPermissions(Manifest.permission.CAMERA)
                            .checkAndApply { grant, p ->
                                if (grant) {
                                    val intent =
                                        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                    // The camera app writes the photo to this URI, so the file
                                    // path exists before any result arrives.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri())
                                    startForResultCamera.launch(intent)
                                } else {
                                    // On denial only a toast is shown; success is not called.
                                    Toast.makeText(this@PictureSelectHelper.context, "未获取相机权限", Toast.LENGTH_SHORT).show()

                                }
                            }
                    }

                    SELECT_ALBUM -> {
                        val intent =
                            Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            )
                        startForResultAlbum.launch(intent)
                    }

                    else -> {}
                }
            }
            val dialog = create()
            dialog.show()
        }
    }

    private fun mergeCameraData(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Both branches overwrite this value, so success never receives the initial empty
            // string.
            var imageFile: String? = ""
            // A capture intent given EXTRA_OUTPUT often returns no data URI, so the path saved by
            // getFileUri is used instead.
            if (result.data != null && result.data!!.data != null) {
                val selImgUri = result.data!!.data!!
                imageFile = getImageNameToUri(selImgUri)
            } else {
                imageFile = mImgPath
            }
            success(imageFile)
        }
    }

    private fun mergeALBUMData(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A result without a URI returns here, and success is not called.
            val selImgUri = result.data?.data ?: return
            val imageFile: String? = getImageNameToUri(selImgUri)
            success(imageFile)
        }
    }

    internal fun getFileUri(): Uri {
        // Images go under the app's private files directory, in a subfolder named img.
        var imageDir = File(context.filesDir, "img")
        if (!imageDir.exists()) {
            imageDir.mkdirs()
        }
        // The name is the current time in milliseconds, e.g. 12345.png, so separate captures get
        // different files.
        val imageFile = File(imageDir, "${System.currentTimeMillis()}.png")

        mImgPath = imageFile.absolutePath
        // The authority is the package name plus .fileprovider; getUriForFile throws
        // IllegalArgumentException unless a FileProvider with that authority covers this path.
        return FileProvider.getUriForFile(
            context,
            "${context.applicationContext.packageName}.fileprovider",
            imageFile
        )
    }

    /**
     * 根据图片的Uri获取图片的绝对路径
     *
     * @param selImgUri 选择图片的Uri
     * @return 图片的真实路径
     */
    private fun getImageNameToUri(selImgUri: Uri): String? {
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        // 从系统表中查询指定Uri对应的照片
        val cursor: Cursor = context.contentResolver?.query(selImgUri, filePathColumn, null, null,null) ?: return null
        // The path is the MediaStore DATA column of the first row; null when the column, the row
        // or its value is missing, as under scoped storage.
        val columnIndex: Int = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
        val path: String? = if (columnIndex >= 0 && cursor.moveToFirst()) cursor.getString(columnIndex) else null
        cursor.close()
        return path
    }

    companion object {
        const val DEFAULT_PERMISSION_REQUEST_CODE = 100
        const val SELECT_CAMERA = 0
        const val SELECT_ALBUM = 1
    }

}
