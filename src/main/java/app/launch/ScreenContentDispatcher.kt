/*
 * Chooses a screen by screenIndex: 0 shows the message code screen, 1 the phone login screen, and
 * any other value the settings screen. It casts secondary and payload to the types that screen
 * takes.
 */
package app.launch

import android.app.Activity
import androidx.compose.runtime.Composable
import com.dalnora.lib_base.viewmodel.LoginLogic

class ScreenContentDispatcher(
    private val screenIndex: Int,
    private val activity: Activity,
    private val onBack: () -> Unit,
    private val loginLogic: LoginLogic,
    private val secondary: Any,
    private val payload: Any,
) {
    @Composable
    operator fun invoke() {
        // 通过screenIndex进行switch
        when (screenIndex) {
            // An argument of the wrong type fails at these casts during composition.
            0 -> MessageCodeScreen(activity, onBack, secondary as () -> Unit, payload as String, loginLogic)

            1 -> PhoneLoginScreen(activity, onBack, secondary as ((Int) -> Unit), payload as ((String) -> Unit), loginLogic)

            else -> SettingScreen(activity, loginLogic, onBack, payload as (Int) -> Unit, secondary as () -> Unit)
        }
    }
}
