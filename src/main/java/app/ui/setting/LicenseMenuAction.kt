/*
 * Menu callback with two roles, chosen by kind. Kinds 0 to 2 receive an Intent and add a title and
 * a license URL as extras. Any other kind receives a menu index and opens WebActivity, passing a
 * new instance of kind 0 to 2 as the extras callback.
 */
package app.ui.setting

import android.content.Intent
import app.ext.startActivityExt
import com.dalnora.lib_main.R
import com.dalnora.lib_main.setting.LicenseActivity
import com.dalnora.lib_main.web.WebActivity
import remote.AppConfig

/**
 * @des: 协议页面的菜单操作
 */
class LicenseMenuAction(private val activity: LicenseActivity, private val kind: Int) :
    (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (kind) {
            // The argument must be an Intent here, or the cast throws ClassCastException.
            0 -> (p1 as Intent).apply {
                putExtra("name", activity.getString(R.string.text_agreement))
                putExtra("url", AppConfig.businessLicense)
            }
            1 -> (p1 as Intent).apply {
                putExtra("name", activity.getString(R.string.text_policy))
                putExtra("url", AppConfig.televisionLicense)
            }
            2 -> (p1 as Intent).apply {
                putExtra("name", activity.getString(R.string.text_copyright))
                putExtra("url", AppConfig.cultureLicense)
            }
            else -> {
                // For example, index 2 opens WebActivity with kind 1, which then adds the policy
                // title and televisionLicense URL. Indices outside 1 to 3 do nothing.
                when ((p1 as Number).toInt()) {
                    1 -> activity.startActivityExt(WebActivity::class, extras = LicenseMenuAction(activity, 0))
                    2 -> activity.startActivityExt(WebActivity::class, extras = LicenseMenuAction(activity, 1))
                    3 -> activity.startActivityExt(WebActivity::class, extras = LicenseMenuAction(activity, 2))
                }
            }
        }
    }
}
