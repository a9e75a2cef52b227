/*
 * Chrome client that lets the base class handle each progress event, then copies the 0 to 100
 * value into the shared state. Writing the state recomposes whatever reads it, such as the top
 * bar's indicator.
 */
package app.compose.web

import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import com.google.accompanist.web.AccompanistWebChromeClient

/**
 * 把网页加载进度(0-100)写入 progress, 顶部进度条据此显示
 */
class WebScreenChromeClient(private val progress: MutableIntState) : AccompanistWebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progress.intValue = newProgress
    }
}
