/*
 * Loads a URL unchanged into the WebView held by a WebRouter.
 */
package com.google.mate.push.router

object RouterHelper {
    fun navigate(router: WebRouter, url: String) {
        router.webView.loadUrl(url)
    }
}
