package app.launch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.web.ImageButton
import com.dalnora.lib_main.R

/**
 * The row holding the image button that triggers onBack.
 */
class MessageCodeRowContent(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        // 返回按钮
        Row(
            Modifier
                .fillMaxWidth()
                .padding(end = 25.5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // remember keyed on onBack keeps one click lambda across recompositions and
            // rebuilds it only when the callback changes.
            ImageButton(
                R.mipmap.img_countdown,
                remember(onBack) { { onBack() } },
                7.dp,
                22.dp,
                22.dp,
                Modifier.padding(start = 8.dp)

            )

        }
    }
}
