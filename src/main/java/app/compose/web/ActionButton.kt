/*
 * Draws a full-width pill button, 50dp tall, inset on both sides by the given padding. The enable
 * flag picks the colours and also decides whether a click handler is attached at all, so a
 * disabled button has no click handling rather than an ignored one.
 */
package app.compose.web

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ext.noRippleClickable

/**
 * 整行圆角主按钮, 左右留 padding; enable 为 false 时置灰且不响应点击
 */
@Composable
fun ActionButton(
    padding: Dp,
    text: String,
    enable: Boolean,
    modifier: Modifier = Modifier,
    action: () -> Unit
) {
    // The 25dp corner radius is half the 50dp height, so both ends are full semicircles. Padding
    // comes before fillMaxWidth, so the button is twice padding narrower than its parent. Clip
    // comes before background, so the colour follows the rounded shape.
    Box(
        modifier = modifier
            .padding(horizontal = padding)
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(25.dp))
            .background(if (enable) Color(0xFFFF5F00) else Color(0xFFE0E0E0))
            .then(if (enable) Modifier.noRippleClickable(action) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = if (enable) Color.White else Color(0xFF9E9E9E), fontSize = 16.sp, fontWeight = FontWeight.W600)
    }
}
