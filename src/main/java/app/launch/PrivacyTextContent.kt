/*
 * Bundles the change handler, the checked flag and the link handler so that a composable slot can
 * show PrivacyText through this object. checked is fixed at construction, so a new checked value
 * needs a new instance.
 */
package app.launch

import androidx.compose.runtime.Composable

/**
 * Shows PrivacyText with the captured arguments.
 */
class PrivacyTextContent(
    private val onChange: (Boolean) -> Unit,
    private val checked: Boolean,
    private val onWeb: (Int) -> Unit,
) {
    /**
     * On each composition, forwards the captured change handler, checked state and link handler
     * unchanged to PrivacyText.
     */
    @Composable
    operator fun invoke() {
        PrivacyText(onChange, checked, onWeb)
    }
}
