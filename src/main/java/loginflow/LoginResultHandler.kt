/*
 * Phone-login callback whose kind fixes the result's type. Kind 0 reads a number and posts an
 * agreement or privacy page to the web event channel. Other kinds read a phone number and open
 * code entry.
 */
package loginflow

import app.event.WebEvent
import app.ext.launchActivityDefault
import app.login.PhoneSetup
import com.dalnora.lib_main.R
import com.dalnora.lib_main.login.LoginByPhoneActivity
import com.dalnora.lib_main.login.MessageCodeActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import remote.AppConfig

class LoginResultHandler(val loginActivity: LoginByPhoneActivity, val kind: Int) : Function1<Any, Unit> {
    override fun invoke(result: Any) {
        when (kind) {
            0 -> {
                // A non-Number result throws ClassCastException, and codes other than 1 and 2 do
                // nothing.
                val code = (result as Number).toInt()
                when (code) {
                    2 -> {
                        LiveEventBus.get<Any>("event_to_web").post(WebEvent(loginActivity.getString(R.string.service_agreement_title), AppConfig.userAgreement))
                    }
                    1 -> {
                        LiveEventBus.get<Any>("event_to_web").post(WebEvent(loginActivity.getString(R.string.privacy_policy_title), AppConfig.privacyPolicy))
                    }
                }
            }
            else -> {
                // A non-String result throws ClassCastException here.
                val phoneNum = result as String
                // The 1 passed with the phone number is forwarded unchanged to the code screen.
                loginActivity.launchActivityDefault(MessageCodeActivity::class, PhoneSetup(phoneNum, 1))
            }
        }
    }
}
