/*
 * No-argument action that turns on the loading flag, reads the current phone input and asks
 * LoginLogic to send a captcha. It passes a DialogOrCaptchaAction built with mode 0 as the
 * completion callback.
 */
package app.launch

import androidx.compose.runtime.MutableState
import com.dalnora.lib_base.viewmodel.LoginLogic

class SendCaptchaWithLoadingAction(
    val loginLogic: LoginLogic,
    val isLoading: MutableState<Boolean>,
    val phoneInput: MutableState<String>,
    val onCaptchaSent: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Nothing here clears the loading flag.
        isLoading.value = true
        val phone = phoneInput.value
        // The callback reads phoneInput when it runs, not the value taken above.
        val onSent = DialogOrCaptchaAction(0, onCaptchaSent, phoneInput)
        loginLogic.sendCaptcha(phone, onSent)
    }
}
