package app.compose.web

import android.webkit.WebSettings
import android.webkit.WebView

/**
 * Singleton usable directly wherever a (WebView) -> Unit setup callback is expected.
 */
object WebViewConfigurator: (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        // Pages load from the network without using the cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
    }
}
