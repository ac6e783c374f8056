/*
 * A Robolectric test for ImageSaver. A 30 by 20 view that paints blue must be captured at that
 * size with white drawn first. After saving with a null second argument, the last image path and
 * the last saved name are both expected to be empty.
 */
package com.google.mate.push.utils

import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageSaverTest {
    @Test
    fun captureViewDrawsTheViewOnWhiteAtItsSize() {
        val view = object : View(RuntimeEnvironment.getApplication()) {
            override fun onDraw(canvas: Canvas) = canvas.drawColor(Color.BLUE)
        }
        // The layout bounds give the bitmap size, 30 wide and 20 high.
        view.layout(0, 0, 30, 20)
        val bitmap = ImageSaver.captureView(view)
        // 先铺白底, 再画 View 的内容
        assertEquals("Bitmap (30 x 20)draw color ${Color.WHITE}draw color ${Color.BLUE}", shadowOf(bitmap).description)
        ImageSaver.saveBitmapToGallery(bitmap, null)
        ImageSaver.saveBitmap(bitmap, null)
        assertEquals("", ImageSaver.getLastImagePath() + ImageSaver.lastSavedName)
    }
}
