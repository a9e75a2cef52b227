/*
 * Sends a captcha only when no countdown is running. It first sets the countdown to 60, so repeat
 * taps do nothing until the countdown runs out.
 */
package app.launch

import androidx.compose.runtime.MutableIntState
import com.dalnora.lib_base.viewmodel.LoginLogic

class SendCaptchaAction(private val loginLogic: LoginLogic, private val phoneNumber: String, private val countdown: MutableIntState) : () -> Unit {
    override operator fun invoke() {
        if (countdown.intValue <= 0) {
            countdown.intValue = 60
            loginLogic.sendCaptcha(phoneNumber)
        }
    }
}
