/*
 * Builds the settings page as a light grey column with three parts: a top bar, a white rounded
 * card listing three fixed entries, and a red exit button at the bottom that appears only when the
 * stored login flag is 1. Clicking a row sends that entry's id to onClick through
 * SettingsListItem. The exit button passes activity and onLogout to DialogOrCaptchaAction. A
 * config-fetch action is started once when the screen appears.
 */
package app.launch

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.web.TopAppBar
import app.ext.noRippleClickable
import app.ui.AppStorage
import com.dalnora.lib_main.R
import com.dalnora.lib_base.viewmodel.LoginLogic
import kotlinx.coroutines.CoroutineScope

@Composable
fun SettingScreen(
  activity: Activity,
  logic: LoginLogic,
  onBack: () -> Unit,
  onClick: (Int) -> Unit,
  onLogout: () -> Unit
) {
  // The list is built once and kept across recompositions; the ids 1 to 3 are the values onClick
  // receives, so changing an id changes what the caller is told.
  val items = remember {
    arrayOf(
      SettingBean(1, "用户协议"),
      SettingBean(2, "隐私政策"),
      SettingBean(3, "证照信息")
    ).toList()
  }

  // Keyed on Unit, so the fetch starts once when the screen enters composition and is cancelled if
  // the screen leaves first; recompositions never restart it.
  @Suppress("UNCHECKED_CAST")
  LaunchedEffect(Unit, block = LoginFetchConfigAction(logic, null) as suspend CoroutineScope.() -> Unit)

  Box(modifier = Modifier) {
    Column(
      modifier =
        Modifier
          .fillMaxSize()
          .background(Color(0xFFF5F7F9)),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      TopAppBar(
        modifier =
          Modifier
            .background(Color(0xFFF5F7F9)),
        darkIcons = true,
        containerColor = Color(0xFFF5F7F9),
        content = { SettingScreenContent(onBack)() }
      )
      // weight(1f) gives this column all the height left after the top bar and the exit button,
      // which keeps the button pinned to the bottom edge even when the list is short.
      Column(
        modifier =
          Modifier
            .weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        Box(
          modifier =
            Modifier
              .padding(horizontal = 12.dp)
              .padding(top = 12.dp)
              .clip(RoundedCornerShape(8.dp))
              .background(Color.White)
              .padding(bottom = 0.dp),
          contentAlignment = Alignment.TopStart
        ) {
          // Each of the items.size slots draws SettingsListItem with its index, from 0 to size
          // minus 1, so every index falls inside items.
          LazyColumn(
            content = {
              items(items.size) { SettingsListItem(items, onClick)(this, it) }
            }
          )
        }
      }
      // The flag is read from storage during composition, and the button is drawn only when the
      // value equals 1; any other value leaves the list alone on screen.
      if (AppStorage.getInt("domestic__is_login") == 1) {
        Box(
          modifier =
            Modifier
              .padding(horizontal = 12.dp)
              .padding(bottom = 14.dp)
              .clip(RoundedCornerShape(22.dp))
              .fillMaxWidth()
              .height(48.dp)
              .background(colorResource(R.color.red))
              .noRippleClickable(DialogOrCaptchaAction(1, activity, onLogout)),
          contentAlignment = Alignment.Center
        ) {
          Text(
            text = stringResource(R.string.policy_exit),
            color = colorResource(R.color.white),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
          )
        }
      }
    }
  }
}
