/*
 * Callback for code text changes: it stores the input in codeState and starts phone login once the
 * code is six characters long.
 */
package app.launch

import androidx.compose.runtime.MutableState
import com.dalnora.lib_base.viewmodel.LoginLogic

class CodeInputHandler(private val loginLogic: LoginLogic, private val phoneNumber: String, private val codeState: MutableState<String>, private val onLoginSuccess: () -> Unit) : (String) -> Unit {
    override operator fun invoke(input: String) {
        codeState.value = input
        // The length must be exactly 6, so 5 or 7 characters never log in.
        if (codeState.value.length == 6) {
            // Perform login
            loginLogic.phoneLogin(phoneNumber, codeState.value, onLoginSuccess)
        }
    }
}
