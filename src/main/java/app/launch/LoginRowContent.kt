/*
 * Draws a full-width row, vertically centred with 25.5 dp of end padding. The row holds one
 * back-icon ImageButton that calls onIconClick when tapped.
 */
package app.launch

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.web.ImageButton
import com.dalnora.lib_main.R

@Composable
fun LoginRowContent(onIconClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(end = 25.5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val iconSize = 22.dp
        // Keyed on onIconClick, so ImageButton gets the same lambda across recompositions until
        // the callback itself changes.
        val onClick = remember(onIconClick) { { onIconClick() } }
        ImageButton(R.mipmap.ic_back, onClick, 7.dp, iconSize, iconSize, Modifier.padding(start = 8.dp))
    }
}
