/*
 * Shows a WebView as the whole content of the activity and keeps a WebRouter over it. onNewIntent
 * stores each new intent, so later router calls read the latest link.
 */
package com.google.mate.push.utils

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.google.mate.push.router.WebRouter

// 以 WebView 为内容的页面, mRouter 在其中打开链接
open class PuActivity : AppCompatActivity() {
    /**
     * Set only in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mRouter: WebRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        mRouter = WebRouter(webView)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 保留最新的 Intent 供 mRouter 读取
        setIntent(intent)
    }
}
