/*
 * Adds display-only spaces to phone number input and maps cursor offsets across them in both
 * directions.
 */
package app.launch

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * 手机号按 3-4-4 分组显示, 如 "138 1234 5678"; 只改变显示, 输入的值不含空格
 */
class PhoneNumberTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val formatted = StringBuilder()
        // A space goes before the 4th and 8th characters, so "12345" shows as "123 45", and
        // shorter input gets only the spaces it has reached.
        text.text.forEachIndexed { index, c ->
            if (index == 3 || index == 7) formatted.append(' ')
            formatted.append(c)
        }
        val offsetMapping = object : OffsetMapping {
            // Adds one per space that comes before the offset, so original 4 maps to 5 and
            // original 8 maps to 10.
            override fun originalToTransformed(offset: Int): Int =
                offset + (if (offset > 3) 1 else 0) + (if (offset > 7) 1 else 0)

            // Takes off one per space before the offset, so transformed 10 maps back to 8 and
            // transformed 4 maps back to 3.
            override fun transformedToOriginal(offset: Int): Int =
                offset - (if (offset > 3) 1 else 0) - (if (offset > 8) 1 else 0)
        }
        return TransformedText(AnnotatedString(formatted.toString()), offsetMapping)
    }
}
