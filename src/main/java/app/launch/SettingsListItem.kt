/*
 * Supplies the per-row content for the settings LazyColumn. The caller builds one SettingsListItem
 * and invokes it with each row index, and it renders that entry's title, a trailing 16 dp icon and
 * a thin divider. The whole row is clickable.
 */
package app.launch

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ext.noRippleClickable
import com.dalnora.lib_main.R

/**
 * Draws the row at position index of items; a click passes that row's id to onItemClick.
 */
internal class SettingsListItem(
  private val items: List<SettingBean>,
  private val onItemClick: (Int) -> Unit
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int
  ) {
    // Throws if index is outside items; the caller only passes indices below items.size.
    val item = items[index]
    // Remembered per row, so the callback object is rebuilt only when onItemClick or this row's
    // item changes, not on every recomposition.
    val onClick =
      remember(onItemClick, item) { ItemIdCallback(onItemClick, item, 1) }
    Column(
      modifier =
        Modifier
          .fillMaxSize()
          .noRippleClickable(onClick),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // SpaceBetween pushes the title to the start of the row and the icon to the end.
      Row(
        modifier =
          Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(text = item.title)
        Image(
          painter = painterResource(R.drawable.essy),
          contentDescription = null,
          modifier = Modifier.size(16.dp)
        )
      }

      // Drawn under every row, the last one included, and inset 12 dp to line up with the row's
      // horizontal padding.
      Divider(
        modifier = Modifier.padding(horizontal = 12.dp),
        color = colorResource(R.color.divider),
        thickness = 0.5.dp
      )
    }
  }
}
