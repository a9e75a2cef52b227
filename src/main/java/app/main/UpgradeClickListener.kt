/*
 * Opens the upgrade download link in a browser when tapped. Taps that come less than 500 ms after
 * the last accepted one are ignored.
 */
package app.main

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import app.ui.ToastUtils
import com.dalnora.lib_base.bean.UpgradeBean
import com.dalnora.lib_main.MainActivity
import kotlin.jvm.internal.Ref

class UpgradeClickListener(
    private val clickTimer: Ref.LongRef,
    private val upgradeBean: UpgradeBean,
    private val activity: MainActivity,
    val type: Int
) : View.OnClickListener

{
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // Ref.LongRef starts at 0, so the first tap passes. Listeners that share one ref throttle
        // together.
        if (currentTime - clickTimer.element >= 500L) {
            if (!upgradeBean.downUrl.isNullOrEmpty()) {
                try {
                    val webpage = Uri.parse(upgradeBean.downUrl)
                    activity.startActivity(Intent(Intent.ACTION_VIEW, webpage))
                } catch (e: Exception) {
                    // A failure, such as no app able to view the link, is shown as a toast and
                    // logged.
                    ToastUtils.showShort(e.message ?: "error")
                    Log.e("openBrowser", "openBrowser Error: ${e.message}")
                }
            }
            clickTimer.element = currentTime
        }
    }
}
