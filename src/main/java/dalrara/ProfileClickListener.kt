/*
 * Handles the profile tab's clicks by kind. Kind 0 opens SettingActivity, 1 asks a hosting
 * MainActivity to switch to tab 0, and any other value starts one-click login when storage says
 * the user is logged out. Every branch applies the same debounce against the shared timer, which
 * only moves when a click is accepted. A fresh Ref.LongRef starts at 0, so its first click passes.
 */
package dalrara

import android.view.View
import app.ext.launchFromFragment
import app.ui.AppStorage
import com.dalnora.lib_main.MainActivity
import com.dalnora.lib_main.setting.SettingActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import kotlin.jvm.internal.Ref

/**
 * clickTimer holds the time of the last accepted click; clicks within 500 ms of it are ignored.
 */
class ProfileClickListener(val clickTimer: Ref.LongRef, val fragment: ProfileFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val now = System.currentTimeMillis()
                // For example, with the last accepted click at 1000, a click at 1400 gives 400 <
                // 500, so it is ignored and the timer stays at 1000; a click at 1500 goes through.
                if (now - clickTimer.element >= 500) {
                    fragment.launchFromFragment(SettingActivity::class)
                    clickTimer.element = now
                }
            }
            1 -> {
                val now = System.currentTimeMillis()
                if (now - clickTimer.element >= 500) {
                    (fragment.requireActivity() as? MainActivity)?.switchTab(0)
                    clickTimer.element = now
                }
            }
            else -> {
                val now = System.currentTimeMillis()
                if (now - clickTimer.element >= 500) {
                    val isLoginSp = AppStorage.getInt("domestic__is_login")
                    // A missing value or anything but 1 counts as logged out.
                    if (isLoginSp == null || isLoginSp != 1) {
                        // 未登錄時初始化一鍵登錄
                        val activity = fragment.requireActivity()
                        val callback = FragmentCallback(fragment, 4)
                        // The helper is kept in AuthHolder so the listener and callbacks can quit
                        // the page later; a token failure opens LoginByPhoneActivity.
                        val instance = PhoneNumberAuthHelper.getInstance(activity, DalraRaListener(callback, true, activity))
                        // When getInstance returns null, the holder is cleared and the safe calls
                        // below are skipped.
                        AuthHolder.helper = instance
                        instance?.reporter?.setLoggerEnable(true)
                        AuthHolder.helper?.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET")
                        AuthHolder.helper?.checkEnvAvailable(2)
                    }
                    // The timer also advances when already logged in, so that click is debounced
                    // too.
                    clickTimer.element = now
                }
            }
        }
    }
}
