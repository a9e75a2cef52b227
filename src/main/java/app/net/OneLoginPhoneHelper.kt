/*
 * Listener for the phone-number pre-fetch result. It only logs each outcome at error level under
 * the tag oneLoginInit, and changes no state.
 */
package app.net

import android.util.Log
import com.mobile.auth.gatewayauth.PreLoginResultListener

/**
 * Result of the one-click login pre-fetch (accelerateLoginPage); only logged.
 */
class OneLoginPhoneHelper : PreLoginResultListener {
    override fun onTokenSuccess(vendor: String) {
        Log.e("oneLoginInit", "预取号成功：$vendor")
    }

    override fun onTokenFailed(vendor: String, ret: String) {
        Log.e("oneLoginInit", "预取号失败：$vendor, $ret")
    }
}
