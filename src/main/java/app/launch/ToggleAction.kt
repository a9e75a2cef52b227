package app.launch

/**
 * Lambda that toggles a boolean state and invokes the callback with the new value.
 */
class ToggleAction(
    private val callback: (Boolean) -> Unit,
    private val enabled: Boolean,
) : () -> Unit {
    /**
     * Repeated calls always pass the same value, because enabled is captured once.
     */
    override fun invoke() {
        callback(!enabled)
    }
}
