/*
 * Draws an image resource in a centred, ripple-free clickable box sized from width, height or the
 * shared size default. The click modifier comes before padding, so the tappable area includes the
 * padding ring around the box.
 */
package app.compose.web

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import app.ext.noRippleClickable

/**
 * 图片按钮: 点击区域为图片四周再加 padding; 宽高默认取 size, 图片默认铺满按钮
 */
@Composable
fun ImageButton(
    res: Int,
    onClick: () -> Unit,
    padding: Dp = 0.dp,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    modifier: Modifier = Modifier,
    size: Dp = 22.dp,
    iconSize: Dp = Dp.Unspecified,
) {
    // Each side falls back to size on its own. With defaults the box is 22dp square, and passing
    // only width 30dp gives 30 by 22. Padding is added outside this size, so 7dp padding on a 22dp
    // box gives a 36dp touch target.
    Box(
        modifier = modifier
            .noRippleClickable(onClick)
            .padding(padding)
            .size(if (width.isSpecified) width else size, if (height.isSpecified) height else size),
        contentAlignment = Alignment.Center
    ) {
        // Without iconSize the image stretches to fill the box. With it, the image keeps that size
        // and the box centres it. A null contentDescription leaves it unlabelled for accessibility
        // services.
        Image(
            painter = painterResource(res),
            contentDescription = null,
            modifier = if (iconSize.isSpecified) Modifier.size(iconSize) else Modifier.fillMaxSize()
        )
    }
}
