/*
 * Captures SendCodeButton's arguments so that the button can be composed later by invoking this
 * object. The values are fixed at construction, so a changed agreed flag or text needs a new
 * instance.
 */
package app.launch

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows SendCodeButton with the captured arguments.
 */
class SendCodeButtonContent(
    private val activity: Activity,
    private val text: String,
    private val agreed: Boolean,
    private val modifier: Modifier,
    private val sendCode: (String) -> Unit,
    private val onWeb: (Int) -> Unit,
) {
    @Composable
    operator fun invoke() {
        SendCodeButton(activity, text, agreed, modifier, sendCode, onWeb)
    }
}
