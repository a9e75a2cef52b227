/*
 * Draws the settings screen's title bar in Compose. A full-width Box holds a back ImageButton
 * pinned to the top start, and a nested Box centres the settings title. Calling the instance as a
 * function emits the UI, and tapping the button calls the onBack lambda given at construction.
 */
package app.launch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.web.ImageButton
import com.dalnora.lib_main.R

/**
 * Title bar content of the settings screen: back button with the centred title inside it.
 */
class SettingScreenContent(
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke(): kotlin.Unit {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            ImageButton(
                R.drawable.icon_back_white,
                { onBack() },
                7.dp,
                22.dp,
                22.dp,
                Modifier.padding(start = 8.dp, top = 7.dp)
            )

            // Both children of the outer Box overlap. This one fills the full width instead of
            // sitting after the button, so the title is centred on the whole bar rather than on
            // the space to the button's right.
            Box(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // The colour literal is an opaque ARGB value, with alpha FF.
                Text(
                    text = stringResource(R.string.settings),
                    color = Color(0xFF060518),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
