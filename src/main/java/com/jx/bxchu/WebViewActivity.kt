/*
 * Shows a single address in a WebView with a back button. ARouter injection fills url, and it must
 * run before setupWebView, because loadUrl reads that field. Every link followed is loaded inside
 * the same WebView. Both the Back key and the back button close the activity rather than stepping
 * back through web history.
 */
package com.jx.bxchu

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "")
class WebViewActivity : AppCompatActivity() {

    @JvmField
    @Autowired
    var url: String = ""

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val contentView: WebView = findViewById(R.id.contentView)
        val webSettings: WebSettings = contentView.settings
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptEnabled = true
        // 开启混合内容
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // 设置webview支持弹框
        contentView.webChromeClient = WebChromeClient()
        contentView.webViewClient = UrlClient()
        // 加载链接
        contentView.loadUrl(url)
    }

    /**
     * Both the request-based overload and the older string-based one reload the target in the same
     * view and return true. A null view is skipped and the load is dropped.
     */
    class UrlClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view?.loadUrl(request?.url?.toString())
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url)
            return true
        }
    }

    /**
     * Finishes instead of calling WebView goBack, so earlier pages are never revisited.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before setupWebView, otherwise loadUrl would use the field's initial
        // value.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.fragment_mine_secrets)
        setupWebView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is handled the same way as onBackPressed, and every other key falls through to the
        // default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        finish()
        return true
    }
}
