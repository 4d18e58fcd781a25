/*
 * Shows a customer-service screen with a QR code image and a row that saves that image to the
 * device gallery. The image source is UserSdkManager.getCustomerQrCode(), or the bundled
 * R.mipmap.ic_customer_qr_code when that returns null. The screen and the save path both resolve
 * it this way, so the saved picture matches the one on screen. Tapping the save row goes through
 * PermissionUtils.checkStoragePermission. Once permission is available, saveImageToGallery loads
 * the image with Coil on the IO dispatcher, writes it as a PNG into MediaStore, then shows a toast
 * on the main thread.
 */
package com.alsanex.lipsync.ui.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.Coil
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.alsanex.lipsync.R
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.compose.TitleToolbar
import com.alsanex.lipsync.utils.PermissionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomerActivity : BaseActivity() {

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which registerForActivityResult requires. The callback receives the user's answer to the
     * request launched from the save row's tips dialog.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // 权限已获取，保存图片
                saveImageToGallery()
            } else {
                // 权限被拒绝，显示提示
                showToast("需要相册访问权限才能保存图片")
            }
        }

    /**
     * Runs the load and write on IO, then switches to Main to report the outcome, because the
     * toast is UI work.
     */
    private fun saveImageToGallery() {
        CoroutineScope(Dispatchers.IO).launch {
            // The value is typed Any because it is either the manager's value or an Int resource
            // id, and Coil's ImageRequest.data accepts both.
            val imageUrl = UserSdkManager.getCustomerQrCode() ?: R.mipmap.ic_customer_qr_code
            val savedUri = saveImageUrlToGallery(imageUrl)

            withContext(Dispatchers.Main) {
                if (savedUri != null) {
                    showToast("图片保存成功")
                } else {
                    showToast("图片保存失败")
                }
            }
        }
    }

    /**
     * Returns the new MediaStore row's Uri, or null when the loaded drawable is not a
     * BitmapDrawable, when insert returns null, or when any exception is thrown.
     */
    private suspend fun saveImageUrlToGallery(imageUrl: Any): Uri? {
        return withContext(Dispatchers.IO) {
            try {
                val imageLoader = Coil.imageLoader(this@CustomerActivity)
                // Hardware bitmaps keep their pixels in graphics memory and cannot be read back,
                // so allowHardware(false) is needed for bitmap.compress below.
                val request = ImageRequest.Builder(this@CustomerActivity)
                    .data(imageUrl)
                    .allowHardware(false)
                    .build()

                val result = imageLoader.execute(request)
                // A successful load that yields another drawable type, such as an animated one,
                // gives a null bitmap and falls through to return null.
                val bitmap = (result.drawable as? BitmapDrawable)?.bitmap
                bitmap?.let {
                    // 保存到媒体库
                    val contentValues = ContentValues().apply {
                        // Every save uses this same display name and PNG MIME type, so each tap
                        // inserts another row with that name.
                        put(MediaStore.MediaColumns.DISPLAY_NAME, "lib_sync_qr_code_img.png")
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                        // On API 29 and above, RELATIVE_PATH files the image under Pictures.
                        // IS_PENDING = 1 keeps the row hidden from other apps while the bytes are
                        // being written.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            put(
                                MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
                            )
                            put(MediaStore.Images.Media.IS_PENDING, 1)
                        }
                    }

                    val resolver = contentResolver
                    val uri = resolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
                    )

                    uri?.let {
                        // use closes the stream even if compress throws. The exception then
                        // reaches the catch below and null is returned.
                        resolver.openOutputStream(it)?.use { outputStream ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                        }

                        // After writing, IS_PENDING is reset to 0 to publish the image. The values
                        // are cleared first so that this update sends only that one column, not
                        // the name and path again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            contentValues.clear()
                            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                            resolver.update(it, contentValues, null, null)
                        }

                        // This is a labeled return out of the withContext block, so the Uri
                        // becomes the method's result instead of just the let's value.
                        return@withContext it
                    }
                }
                return@withContext null
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext null
            }
        }
    }

    /**
     * Lays out a title bar over a centred column holding the logo, name, subtitle, bordered QR box
     * and save row. The 150.dp bottom padding lifts the whole group above the screen centre.
     */
    @Composable
    fun CustomerScreen() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF161719))
                .padding(bottom = 150.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // onBack just finishes this activity.
            TitleToolbar(
                title = "在线客服",
                titleColor = Color.White,
                height = 50.dp,
                backgroundColor = Color(0xFF161719),
                onBack = { finish() }
            )
            Box(
                modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(
                        painter = painterResource(R.mipmap.ic_customer_logo),
                        contentDescription = "customer logo",
                        modifier = Modifier.size(60.dp)
                    )
                    Text(
                        text = "助理小爱",
                        modifier = Modifier.padding(top = 10.dp),
                        color = Color.White,
                        fontSize = 18.sp
                    )
                    Text(
                        text = "帮你解决产品、支付等各类问题",
                        modifier = Modifier.padding(top = 5.dp),
                        color = Color(0xFF999999),
                        fontSize = 14.sp
                    )
                    // 客服二维码图片
                    Box(
                        modifier = Modifier
                            .padding(
                                vertical = 35.dp
                            )
                            .background(
                                color = Color(0xFF2D2E30),
                                shape = RoundedCornerShape(15.dp)
                            )
                            .border(
                                width = 1.dp,
                                color = Color(0xFF3D3E40),
                                shape = RoundedCornerShape(15.dp)
                            )
                            .padding(
                                15.dp
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Uses the same fallback as saveImageToGallery, so a null from the manager
                        // shows the bundled image. Crop fills the 150.dp square even when the
                        // source has a different aspect ratio.
                        val imageLoader =
                            UserSdkManager.getCustomerQrCode() ?: R.mipmap.ic_customer_qr_code
                        AsyncImage(
                            model = imageLoader,
                            contentDescription = "customer server",
                            modifier = Modifier
                                .size(150.dp),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    //保存二维码图片
                    val interactionSource = remember {
                        MutableInteractionSource()
                    }
                    // Passing null as the indication turns off the ripple, and the remembered
                    // interaction source survives recomposition. The first callback saves straight
                    // away, and the second shows the denial toast.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(interactionSource, null, onClick = {
                                PermissionUtils.checkStoragePermission(this@CustomerActivity,
                                    { saveImageToGallery() },
                                    { showToast("需要相册访问权限才能保存图片") },
                                    {
                                        // The third callback shows a usage tip. Its continuation
                                        // launches the system request, and the answer comes back
                                        // through requestPermissionLauncher.
                                        PermissionUtils.showStorageTips(this@CustomerActivity, "用于保存客服二维码图片") {
                                            requestPermissionLauncher.launch(PermissionUtils.getStoragePermission())
                                        }
                                    })
                            }),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = painterResource(R.mipmap.ic_save_qr_code),
                            contentDescription = "save qr code",
                            modifier = Modifier.size(18.dp),
                            tint = Color(0xFF666666)
                        )
                        Text(
                            text = "保存二维码图片",
                            modifier = Modifier.padding(start = 5.dp),
                            color = Color(0xFF666666),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * With a null context nothing happens. Otherwise the context starts this activity with a
         * plain explicit intent that carries no extras.
         */
        fun startCustomer(context: Context?) {
            context?.apply {
                val customerIntent = Intent(this, CustomerActivity::class.java)
                startActivity(customerIntent)
            }
        }

    }


    /**
     * The content is composed directly from CustomerScreen. No state is restored from
     * savedInstanceState beyond what super handles.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CustomerScreen()
        }
    }

}
