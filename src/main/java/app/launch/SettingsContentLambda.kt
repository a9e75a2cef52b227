package app.launch

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Lambda that recomposes the settings content when state changes.
 * Invoked during composition to update the UI.
 */
class SettingsContentLambda(
    private val activity: Activity,
    private val title: String,
    private val enabled: Boolean,
    private val modifier: Modifier,
    private val onClick: (String) -> Unit,
    private val onToggle: (Int) -> Unit,
    private val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        SendCodeButton(activity, title, enabled, modifier, onClick, onToggle)
    }
}
