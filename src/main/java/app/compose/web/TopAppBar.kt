/*
 * Builds a top bar that reaches under the status bar. It sets the status bar colour through the
 * system UI controller, measures the status bar inset, and gives a row the height of that inset
 * plus 50dp. containerColor is used only for the status bar request, and the row's own background
 * comes solely from the caller's modifier. Content is centred both ways in the 50dp left below the
 * status bar.
 */
package app.compose.web

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Top bar whose height covers the status bar plus 50dp; [content] is centered in a row.
 * @param darkIcons passed with [containerColor] to the system UI controller effect
 */
@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    darkIcons: Boolean,
    navigationDarkIcons: Boolean = false,
    containerColor: Color = Color.Transparent,
    content: @Composable () -> Unit
) {
    // Remembered, so every recomposition hands the same controller to the effect below.
    val systemUiController = rememberSystemUiController()
    // Keyed on Unit, so this runs once per entry into composition. Later changes to containerColor
    // or darkIcons are not reapplied.
    LaunchedEffect(Unit) { systemUiController.setStatusBarColor(containerColor, darkIcons) }
    val localDensity = LocalDensity.current
    // The status bar inset comes in pixels. It is converted to dp so it can be added to the 50dp
    // bar height.
    val statusBarHeight = localDensity.run {
        // getTop uses this density and returns pixels, so 63px at density 2.625 becomes 24dp.
        WindowInsets.statusBars.getTop(this).toDp()
    }
    // The Column holds only the row, placing the bar at the top start of its slot.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The height includes the status bar, and statusBarsPadding then pushes the content below
        // it. A 24dp status bar gives a 74dp row with 50dp left for content. The caller's modifier
        // covers the status bar area too.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(statusBarHeight + 50.dp)
                .statusBarsPadding(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }
}
