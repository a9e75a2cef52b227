/*
 * Shows the given URL in a full-screen Accompanist WebView on a white background. The chrome
 * client gets the shared progress state, and the web client and chrome client are remembered so
 * recompositions keep the same instances.
 */
package app.compose.web

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

/**
 * Content of the web screen, called from Scaffold's content slot; progress is the same state the
 * top bar receives.
 */
class WebScreenContent(private val url:String,private val progress:MutableIntState) :
    @Composable
    (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // The state holds the URL to load and survives recomposition.
        val state = rememberWebViewState(url)
        val client = remember { AccompanistWebViewClient() }
        // Without remember, each recomposition would build a new chrome client and hand it to the
        // WebView.
        val chromeClient = remember { WebScreenChromeClient(progress) }
        // The white background fills the screen wherever the page has not drawn.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // With captureBackPresses false, the WebView does not take back presses for its own
            // history.
            WebView(
                state = state,
                modifier = Modifier.fillMaxSize(),
                captureBackPresses = false,
                onCreated = WebViewConfigurator,
                client = client,
                chromeClient = chromeClient
            )
        }
    }
}
