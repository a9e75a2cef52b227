/*
 * Builds the splash screen. It reads a first-launch flag, runs the privacy flow once when the
 * screen enters composition, and draws a full-screen background with the launcher icon centred on
 * top.
 */
package app.launch

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dalnora.lib_base.logic.SplashLogic
import app.ui.AppStorage
import com.dalnora.lib_main.R

@Composable
fun ComposeSplashScreen(
    activity: Activity,
    onMain: () -> Unit,
    onWeb: (Int) -> Unit,
    logic: SplashLogic = viewModel()
) {
    // Defaults to true both when the key is missing and when AppStorage.mmkv is null, so in either
    // case the privacy dialog is shown.
    val showPrivacyDialog = AppStorage.mmkv?.decodeBool("domestic__app_first_in", true) ?: true

    // Because the key is Unit, the flow runs only once per entry into composition and keeps the
    // flag value it read on first composition.
    LaunchedEffect(Unit) {
        SplashPrivacyFlow(
            showPrivacyDialog = showPrivacyDialog,
            activity = activity,
            onMain = onMain,
            logic = logic,
            onWeb = onWeb
        )
    }

    // Children of the Box are drawn in order, so the Column holding the logo is drawn on top of
    // the background image.
    Box(
        modifier = Modifier
            .fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        // 全屏背景
        Image(
            painter = painterResource(id = R.drawable.bg_splash),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )

        // 居中 Logo
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_launcher),
                contentDescription = null,
                modifier = Modifier.size(80.dp)
            )
        }
    }
}
