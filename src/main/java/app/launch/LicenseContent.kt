/*
 * Draws the header row of a license screen: a close icon button at the start that calls onClose,
 * followed by a bold title read from a string resource and centred in the width left over.
 */
package app.launch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.web.ImageButton
import com.dalnora.lib_main.R

@Composable
internal fun LicenseContent(onClose: () -> Unit) {
    // 顶部栏：关闭按钮与标题
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 25.5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The click lambda only forwards to onClose, so closing is left entirely to the caller.
        ImageButton(
            R.mipmap.btn_close,
            { onClose() },
            padding = 7.dp,
            width = 22.dp,
            height = 22.dp,
            modifier = Modifier.padding(start = 8.dp)
        )

        // In a Row, fillMaxWidth takes only the width left after the button, so the title is
        // centred between the button and the row's 25.5 dp end padding, not across the whole row.
        Text(
            text = stringResource(R.string.license),
            fontSize = 18.sp,
            fontWeight = FontWeight.W600,
            color = Color(0xFF060518),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}
