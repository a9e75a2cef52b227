package app.launch

import androidx.compose.runtime.Composable

/**
 * Lambda that recomposes the privacy content when state changes.
 * Invoked during composition to update the UI.
 */
class ContentRecomposeLambda(
    private val onClick: (Boolean) -> Unit,
    private val checked: Boolean,
    private val onToggle: (Int) -> Unit,
    private val changedFlags: Int,
) {
    /**
     * On each composition, forwards the captured click handler, checked state and toggle handler
     * unchanged to PrivacyText.
     */
    @Composable
    operator fun invoke() {
        PrivacyText(onClick, checked, onToggle)
    }
}
