/*
 * Bundles every setting of a code input field into one object that is built first and drawn later
 * by invoking it. Invoking it passes all the stored values on to CodeTextField unchanged. Text
 * edits flow to a CodeInputHandler, which stores the code and may start login.
 */
package app.launch

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Because onValueChange is typed as CodeInputHandler rather than any lambda, every edit reaching
 * it updates that handler's codeState and can trigger phoneLogin at six characters.
 */
class CodeTextFieldWrapper(
    private val text: String,
    private val onValueChange: CodeInputHandler,
    private val modifier: Modifier,
    private val textColor: Color,
    private val maxLength: Int,
    private val width: Dp,
    private val height: Dp,
    private val leadingPadding: Dp,
    private val shape: Shape,
    private val containerColor: Color,
    private val unfocusedBorder: BorderStroke,
    private val focusedBorder: BorderStroke,
    private val enabled: Boolean,
    private val textStyle: TextStyle,
    private val horizontalArrangement: Arrangement.Horizontal,
    private val keyboardOptions: KeyboardOptions,
    private val keyboardActions: KeyboardActions,
    private val cursorBrush: Brush,
    private val placeholder: String,
) {
    /**
     * Must be called from composition. Since text is a val captured at construction, showing typed
     * input requires building a new wrapper with the updated text.
     */
    @Composable
    operator fun invoke() {
        // Arguments are positional and must follow CodeTextField's parameter order. Several share
        // a type (the Dp sizes and padding, the two BorderStrokes), so a swap still compiles
        // but draws wrongly.
        CodeTextField(
            text,
            onValueChange,
            modifier,
            textColor,
            maxLength,
            width,
            height,
            leadingPadding,
            shape,
            containerColor,
            unfocusedBorder,
            focusedBorder,
            enabled,
            textStyle,
            horizontalArrangement,
            keyboardOptions,
            keyboardActions,
            cursorBrush,
            placeholder,
        )
    }
}
