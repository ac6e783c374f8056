/*
 * Turns a View into a bitmap and writes bitmaps as full-quality JPEG files under the app's
 * external files directory. The gallery save also registers the file with the media store and
 * broadcasts its Uri. Each save builds a name from a date pattern, eight random characters and a
 * suffix, and stores it in shared mutable fields: lastImageName for gallery saves and
 * lastSavedName for plain saves. A failed write resets that field to empty.
 */
package com.google.mate.push.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

object ImageSaver {
    // 图片保存到相册的文件夹名
    @JvmField
    val albumDir = bxchB2Evp.bxchB2Evp.bxchB2Evp.bxchB2Evp.bxch0HhApu.bxch6aqcuAd("", "")
    // 临时文件夹名
    @JvmField
    val tempDir = bxchB2Evp.bxchB2Evp.bxchB2Evp.bxchB2Evp.bxch0HhApu.bxch6aqcuAd("", "")

    var pendingName = ""
    /**
     * Holds only the file name from the last gallery save, without its directory; it is empty
     * after a failed write.
     */
    var lastImageName = ""
    var lastSavedName = ""

    /**
     * Returns the file name without its directory, because saveBitmapToGallery stores nothing
     * more.
     */
    fun getLastImagePath(): String {
        return lastImageName
    }


    /**
     * 将 View 的内容截取为 Bitmap
     */
    fun captureView(view: View): Bitmap {
        // 允许绘制缓存
        view.isDrawingCacheEnabled = true
        // 设置缓存质量
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        // 设置缓存背景色
        view.setDrawingCacheBackgroundColor(Color.WHITE)

        // 将 View 绘制到 Bitmap
        return drawViewToBitmap(view)
    }

    /**
     * Layout is forced to start at 0,0 with the current size so the draw lands at the bitmap
     * origin; a zero width or height makes createBitmap throw.
     */
    private fun drawViewToBitmap(v: View): Bitmap {
        // 在白色背景上绘制当前 View 的内容
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // White is filled first so transparent parts of the view do not end up black in the JPEG.
        canvas.drawColor(Color.WHITE)
        v.layout(0, 0, v.width, v.height)
        v.draw(canvas)
        return bitmap
    }

    /**
     * 获取指定长度的随机字符串
     */
    fun randomString(length: Int): String {
        val str = bxchB2Evp.bxchB2Evp.bxchB2Evp.bxchB2Evp.bxch0HhApu.bxch6aqcuAd("", "")
        val random = Random()
        val sb = StringBuffer()
        for (i in 0 until length) {
            // nextInt(62) yields 0 to 61, so str must hold at least 62 characters or the index
            // throws.
            val number = random.nextInt(62)
            sb.append(str[number])
        }
        return sb.toString()
    }

    /**
     * 保存图片到相册
     */
    fun saveBitmapToGallery(bitmap: Bitmap, ctx: Context?) {
        // A null context returns silently, leaving lastImageName unchanged.
        if (ctx == null) {
            return
        }
        // 首先保存图片
        val galleryPath = ctx.getExternalFilesDir("").toString()
        val albumDir = File(galleryPath, ImageSaver.albumDir)
        // mkdir creates only the last directory level; the check that follows skips the write if
        // creation failed.
        if (!albumDir.exists()) { //若不存在，则创建目录
            albumDir.mkdir()
        }
        if (albumDir.exists()) {
            val simpleDateFormat = SimpleDateFormat(bxchB2Evp.bxchB2Evp.bxchB2Evp.bxchB2Evp.bxch0HhApu.bxch6aqcuAd("", ""))
            // Two saves in the same timestamp unit still get different names through the eight
            // random characters, for example pattern output + "aB3dE9fQ" + suffix.
            lastImageName = (simpleDateFormat.format(Date(System.currentTimeMillis())) + randomString(8)
                    + bxchB2Evp.bxchB2Evp.bxchB2Evp.bxchB2Evp.bxch0HhApu.bxch6aqcuAd("", ""))
            val picFile = File(albumDir.toString(), lastImageName)
            var out: OutputStream? = null
            try {
                out = FileOutputStream(picFile)
                // JPEG stores no alpha channel, and quality 100 keeps the least compression loss.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                try { // 插入图库
                    MediaStore.Images.Media.insertImage(ctx.contentResolver, picFile.absolutePath, lastImageName, null)
                    Toast.makeText(ctx, bxchB2Evp.bxchB2Evp.bxchB2Evp.bxchB2Evp.bxch0HhApu.bxch6aqcuAd("", ""), Toast.LENGTH_SHORT).show()
                } catch (e: FileNotFoundException) {
                    Toast.makeText(ctx, bxchB2Evp.bxchB2Evp.bxchB2Evp.bxchB2Evp.bxch0HhApu.bxch6aqcuAd("", ""), Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
                // 发送广播，通知刷新图库的显示
                ctx.sendBroadcast(Intent(bxchB2Evp.bxchB2Evp.bxchB2Evp.bxchB2Evp.bxch0HhApu.bxch6aqcuAd("", ""),
                        Uri.fromFile(picFile)))
            } catch (e: Exception) {
                lastImageName = ""
                e.printStackTrace()
            } finally {
                // The stream is closed on both success and failure; a close error is only logged.
                out?.run {
                    try {
                        close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * 保存图片到 SD 卡
     */
    fun saveBitmap(bitmap: Bitmap, ctx: Context?) {
        // Same flow as saveBitmapToGallery but into tempDir, with no media store insert or
        // broadcast.
        if (ctx == null) {
            return
        }
        val tempPath = ctx.getExternalFilesDir("").toString()
        val tempDir = File(tempPath, ImageSaver.tempDir)
        if (!tempDir.exists()) { //若不存在，则创建目录
            tempDir.mkdir()
        }
        if (tempDir.exists()) {
            var out: OutputStream? = null
            val simpleDateFormat = SimpleDateFormat(bxchB2Evp.bxchB2Evp.bxchB2Evp.bxchB2Evp.bxch0HhApu.bxch6aqcuAd("", ""))
            lastSavedName = simpleDateFormat.format(
                Date(System.currentTimeMillis())
            ) + randomString(8) + bxchB2Evp.bxchB2Evp.bxchB2Evp.bxchB2Evp.bxch0HhApu.bxch6aqcuAd("", "")
            val file = File(tempDir.toString(), lastSavedName)
            try {
                out = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) // 转换完成
                out.flush()
            } catch (e: Exception) {
                lastSavedName = ""
                e.printStackTrace()
            } finally {
                out?.run {
                    try {
                        close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
