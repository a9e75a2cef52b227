/*
 * Kind 0 only closes the settings screen. Any other kind asks the activity's logic to log out,
 * passing a LogoutCallback.
 */
package app.ui.setting

import com.dalnora.lib_main.setting.SettingActivity

/**
 * @des: 关闭页面或注销登录的操作
 */
class SettingLogoutAction(private val activity: SettingActivity, private val kind: Int) :
    () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> activity.finish()
            else -> activity.logic.fetchLogout(LogoutCallback(activity))
        }
    }
}
