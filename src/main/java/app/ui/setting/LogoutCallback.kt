/*
 * Runs after logout. It shows a toast, posts a LoginOutEvent on the "event_login_out" bus channel,
 * and closes the settings screen.
 */
package app.ui.setting

import bus.LoginOutEvent
import com.dalnora.lib_base.base.BaseApplication
import com.dalnora.lib_main.setting.SettingActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import app.ui.ToastUtils
import com.dalnora.lib_main.R

/**
 * @des 退出登录成功后的回调
 */
class LogoutCallback(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        ToastUtils.showToast(
            message = BaseApplication.mGlobalContext.getString(R.string.string_have_quit_the_account)
        )
        // The event is posted with a 500 ms delay, so subscribers get it after finish() has
        // already been called below.
        LiveEventBus.get<Any>("event_login_out").postDelay(LoginOutEvent(), 500)
        activity.finish()
    }
}
