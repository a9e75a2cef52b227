/*
 * Holds the display settings of a code input field and, when invoked with the inner text field,
 * draws CodeText from the current text plus the focus flag held in focusState. Every setting is
 * fixed at construction, so new text needs a new instance.
 */
package app.launch

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.input.TextFieldValue

class CodeTextFieldContent(
    private val value: TextFieldValue,
    private val modifier: Modifier,
    private val textColor: Color,
    private val focusState: MutableState<Boolean>,
    private val maxLength: Int,
    private val width: Dp,
    private val height: Dp,
    private val leadingPadding: Dp,
    private val shape: Shape,
    private val containerColor: Color,
    private val unfocusedBorder: BorderStroke,
    private val focusedBorder: BorderStroke,
    private val textStyle: TextStyle,
    private val cursorBrush: Brush,
    private val horizontalArrangement: Arrangement.Horizontal,
    private val placeholder: String,
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {


        // 使用自定义的验证码输入框符号
        val code = value.text

        // Reading the state inside this composable ties recomposition to it: any write to
        // focusState, such as from a focus-change callback, redraws CodeText with the new
        // isFocused.
        val isFocused = focusState.value

        // Arguments go by position in CodeText's order; textColor and containerColor, and width,
        // height and leadingPadding, share types, so a mix-up still compiles.
        CodeText(
            code,
            modifier,
            textColor,
            isFocused,
            maxLength,
            width,
            height,
            leadingPadding,
            shape,
            containerColor,
            unfocusedBorder,
            focusedBorder,
            textStyle,
            cursorBrush,
            horizontalArrangement,
            placeholder,
        )
    }
}
