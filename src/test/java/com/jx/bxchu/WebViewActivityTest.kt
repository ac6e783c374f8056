/*
 * These tests start WebViewActivity with a url extra. They check that it loads the URL, enables
 * JavaScript and DOM storage, allows mixed content, and keeps link navigation inside its WebView.
 * They also check that both the back image and the back key finish it.
 */
package com.jx.bxchu

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.alibaba.android.arouter.core.LogisticsCenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private fun start(): WebViewActivity {
        // Robolectric 没有 dex 可扫描: 像构建插件那样注册 arouter-api 的路由表
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in listOf("Root", "Providers")) {
            // Each escaped pair of dollar signs is a literal $$, which gives class names such as
            // ARouter$$Root$$arouterapi.
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$table\$\$arouterapi")
        }
        val intent = Intent().putExtra("url", "https://a.example/")
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun loadsInjectedUrlAndKeepsLinksInTheView() {
        val webView = start().findViewById<WebView>(R.id.contentView)
        assertEquals("https://a.example/", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        assertEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, webView.settings.mixedContentMode)
        // Returning true means the client handled the URL, and the WebView itself must then have
        // loaded it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://b.example/"))
        assertEquals("https://b.example/", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun backImageAndBackKeyClose() {
        val back = start()
        back.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(back.isFinishing)
        // A second activity is needed because the first one is already finishing.
        val activity = start()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
