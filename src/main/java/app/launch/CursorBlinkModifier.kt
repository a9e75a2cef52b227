/*
 * Builds a modifier that draws a blinking 2dp cursor line at the left edge of a given rectangle,
 * over the modified content. The alpha Animatable is remembered across recompositions. An effect
 * keyed on the brush drives it forever through the BlinkKeyframes on/off cycle, and the draw block
 * reads it each frame.
 */
package app.launch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp

class CursorBlinkModifier(private val brush: Brush, private val bounds: Rect) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val alphaAnim = remember { Animatable(1f) }
        // A SolidColor of Color.Unspecified means no cursor: no animation is started and nothing
        // is drawn.
        if (
            !(brush is SolidColor && brush.value == Color.Unspecified)
        ) {
            // 让游标有动态效果
            LaunchedEffect(brush) {
                alphaAnim.animateTo(
                    targetValue = 0f,
                    animationSpec = infiniteRepeatable(
                        animation = keyframes(BlinkKeyframes.instance)
                    )
                )
            }
            return modifier.drawWithContent {
                drawContent()
                // A 2dp line at the left of bounds, kept inside the cell, drawn at the blink alpha.
                val cursorAlpha = alphaAnim.value.coerceIn(0f, 1f)
                if (cursorAlpha != 0f) {
                    val cursorWidth = 2.dp.toPx()
                    // Example: a 6 px stroke (2dp at 3 px/dp) with bounds.left 0 gets x 3,
                    // spanning 0 to 6. The clamp keeps the stroke from crossing the right edge.
                    val cursorX = (bounds.left + cursorWidth / 2).coerceAtMost(size.width - cursorWidth / 2)
                    drawLine(brush, Offset(cursorX, bounds.top), Offset(cursorX, bounds.bottom), cursorWidth, alpha = cursorAlpha)
                }
            }
        }
        return Modifier
    }
}
