/*
 * Fills in or opens the splash screen's web-page links, depending on key. Keys 0 and 1 cast params
 * to an Intent and put the page title and URL extras that WebActivity reads. Any other key treats
 * params as a number: 1 opens WebActivity with a key-0 instance, 2 with a key-1 instance, and
 * other numbers do nothing.
 */
package app.activity

import android.content.Intent
import app.ext.startActivityExt
import com.dalnora.lib_main.R
import com.dalnora.lib_main.splash.LoadingActivity
import com.dalnora.lib_main.web.WebActivity
import remote.AppConfig

internal class LoadingLinkActions(
    private val activity: LoadingActivity, private val key: Int
) : Function1<Any, Unit> {

    override operator fun invoke(params: Any) {
        when (key) {
            0 -> {
                (params as Intent).apply {
                    putExtra("name", activity.getString(R.string.personal_info_page))
                    putExtra("url", AppConfig.privacyPolicy)
                }
            }
            1 -> {
                (params as Intent).apply {
                    putExtra("name", activity.getString(R.string.user_service_agreement))
                    putExtra("url", AppConfig.userAgreement)
                }
            }
            else -> {
                when ((params as Number).toInt()) {
                    2 -> {
                        activity.startActivityExt(WebActivity::class, LoadingLinkActions(activity, 1))
                    }
                    1 -> {
                        activity.startActivityExt(WebActivity::class, LoadingLinkActions(activity, 0))
                    }
                }
            }
        }
    }
}
