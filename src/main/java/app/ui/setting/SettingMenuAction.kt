/*
 * Settings menu callback that works like LicenseMenuAction. Kinds 0 and 1 put a title and a
 * user-agreement or privacy-policy URL into the given Intent. Other kinds take a menu index and
 * open the matching screen.
 */
package app.ui.setting

import android.content.Intent
import app.ext.startActivityExt
import com.dalnora.lib_main.R
import com.dalnora.lib_main.setting.LicenseActivity
import com.dalnora.lib_main.setting.SettingActivity
import com.dalnora.lib_main.web.WebActivity
import remote.AppConfig

/**
 * @des: 设置页面的菜单操作
 */
class SettingMenuAction(private val activity: SettingActivity, private val kind: Int) :
    (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> (p1 as Intent).apply {
                putExtra("name", activity.getString(R.string.string_app_privacy_settings))
                putExtra("url", AppConfig.userAgreement)
            }
            1 -> (p1 as Intent).apply {
                putExtra("name", activity.getString(R.string.text_list_of_information_collection_with_third_parties))
                putExtra("url", AppConfig.privacyPolicy)
            }
            else -> {
                // Indices 1 and 2 open WebActivity with a kind 0 or 1 instance filling the extras.
                // Index 3 opens LicenseActivity with no extras. Other indices are ignored.
                when ((p1 as Number).toInt()) {
                    1 -> activity.startActivityExt(WebActivity::class, extras = SettingMenuAction(activity, 0))
                    2 -> activity.startActivityExt(WebActivity::class, extras = SettingMenuAction(activity, 1))
                    3 -> activity.startActivityExt(LicenseActivity::class)
                }
            }
        }
    }
}
