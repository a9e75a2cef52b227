/*
 * Reduces each field edit to digits cut to maxLength, and passes the result on only when it
 * differs from textState.
 */
package app.launch

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class DigitLimitFilter(private val maxLength: Int, private val onValueChange: CodeInputHandler, private val textState: MutableState<String>) : (TextFieldValue) -> Unit {
    override operator fun invoke(value: TextFieldValue) {
        // Example: "12a345678" with maxLength 6 becomes "123456".
        val digitText = value.text.filter { it.isDigit() }.let { if (it.length > maxLength) it.substring(0, maxLength) else it }
        if (textState.value != digitText) {
            textState.value = digitText
            onValueChange(digitText)
        }
    }
}
