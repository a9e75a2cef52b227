/*
 * Composes the license page. A top bar holds LicenseContent with the back handler, and below it a
 * white rounded card lists three setting rows with ids 1 to 3. Each row is produced by a
 * SettingsListItem object that gets the whole list and the click handler and is invoked with the
 * item scope and the row index.
 */
package app.launch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.web.TopAppBar
import com.dalnora.lib_main.R

/**
 * 证照信息: 顶部关闭与标题, 下面三行证照, 点击把行号(1-3)交给 onClick
 */
@Composable
fun LicenseScreen(onBack: () -> Unit, onClick: (Int) -> Unit) {
    // The strings are resolved during composition, so this list is rebuilt on every recomposition.
    val items = listOf(
        SettingBean(1, stringResource(R.string.text_agreement)),
        SettingBean(2, stringResource(R.string.text_policy)),
        SettingBean(3, stringResource(R.string.text_copyright))
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F7F9)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The status bar gets the same grey as the page background, with dark icons, so bar and
        // page read as one surface.
        TopAppBar(darkIcons = true, containerColor = Color(0xFFF5F7F9)) { LicenseContent(onBack) }
        // Padding comes before clip, so the 12dp margins stay outside the rounded white card.
        Box(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(top = 12.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White)
        ) {
            LazyColumn {
                // Called with indices 0 to 2; a new SettingsListItem is built for each row.
                items(items.size) { SettingsListItem(items, onClick)(this, it) }
            }
        }
    }
}
