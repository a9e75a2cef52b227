/*
 * Handles the gateway auth SDK's token results, closing its login page on both outcomes. On
 * failure it may fall back to the phone-number login screen. On success it prepares the page again
 * and runs the callback for one result code only.
 */
package dalrara

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.net.OneLoginPhoneHelper
import app.ext.launchActivityDefault
import com.dalnora.lib_main.login.LoginByPhoneActivity
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

class DalraRaListener(val successCallback: Function0<Unit>, val navigateOnFail: Boolean, val activity: FragmentActivity) : TokenResultListener {
    override fun onTokenFailed(data: String) {
        Log.e("oneLoginInit", "checkEnvAvailable：$data")
        AuthHolder.helper?.quitLoginPage()
        if (navigateOnFail) {
            // The auth listener is cleared before the phone login screen opens.
            AuthHolder.helper?.setAuthListener(null)
            activity.launchActivityDefault(LoginByPhoneActivity::class)
        }
    }

    override fun onTokenSuccess(data: String) {
        try {
            AuthHolder.helper?.quitLoginPage()
            Log.e("oneLoginInit", "checkEnvAvailable：$data")
            AuthHolder.helper?.accelerateLoginPage(5000, OneLoginPhoneHelper())
            // Any other code, even on success, leaves the callback unrun.
            if ("600024" == TokenRet.fromJson(data).code) {
                successCallback()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
