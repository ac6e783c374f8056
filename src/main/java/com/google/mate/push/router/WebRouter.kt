/*
 * Wraps one WebView and loads into it the data URI of an activity's current intent.
 */
package com.google.mate.push.router

import android.app.Activity
import android.webkit.WebView

class WebRouter(val webView: WebView) {
    // 打开 Activity 最新 Intent 携带的链接, 没有链接时不做处理
    fun handleNewIntent(activity: Activity) {
        activity.intent.dataString?.let { RouterHelper.navigate(this, it) }
    }
}
