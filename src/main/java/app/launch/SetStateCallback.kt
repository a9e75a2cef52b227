package app.launch

import androidx.compose.runtime.MutableState

/**
 * Writes the received value into [state]: a string for mode 0, a boolean otherwise.
 */
class SetStateCallback(
    val state: MutableState<*>,
    val mode: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Mode must match the state's type: a mismatched value or state fails with
        // ClassCastException.
        when (mode) {
            0 -> {
                val text = value as String
                (state as MutableState<String>).value = text
            }
            else -> {
                val checked = value as Boolean
                (state as MutableState<Boolean>).value = checked
            }
        }
    }
}
