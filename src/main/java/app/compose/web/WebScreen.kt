/*
 * Shows a white web screen with a top bar (back button, title and load progress) above web content
 * for url. One progress state is created here and passed to both parts, so progress that the
 * content writes shows up in the top bar's indicator. The system bars are set to white with dark
 * icons on first composition.
 */
package app.compose.web

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dalnora.lib_base.base.BaseViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun ComposeWebScreen(
    onBack: () -> Unit,
    title: String?,
    url: String,
    model: BaseViewModel = viewModel(),
) {
    val systemBar = rememberSystemUiController()
    // Keyed on Unit, so the system bars are set only once while this screen stays composed.
    LaunchedEffect(key1 = Unit, block = { systemBar.setSystemBarsColor(Color.White, darkIcons = true) })
    // Starts at zero and is shared by the top bar and the web content.
    val progress = remember { mutableIntStateOf(0) }
    // Both slot objects are constructed and invoked inside their lambdas, so each recomposition of
    // a slot builds a fresh object around the same progress state.
    Scaffold(
        backgroundColor = Color.White,
        contentColor = Color.White,
        topBar = { WebScreenTopBar(onBack, title, progress)() },
        content = { WebScreenContent(url, progress)(it) },
        
        )
}
