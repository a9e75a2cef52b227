/*
 * On a ToMainEvent, shows a login-success toast, switches the profile fragment to its logged-in
 * view, and reloads its recent list.
 */
package dalrara

import app.event.ToMainEvent
import androidx.lifecycle.Observer
import app.ui.ToastUtils
import com.dalnora.lib_base.base.BaseApplication
import com.dalnora.lib_main.R

class RecentEllatiaObserver(val fragment: ProfileFragment) : Observer<ToMainEvent> {
    override fun onChanged(event: ToMainEvent) {
        ToastUtils.showShort(BaseApplication.mGlobalContext.getString(R.string.login_success))
        fragment.showLoginState()
        // Restart from page 1 and clear loadingMore before refetching; kind 3 clears the refresh
        // indicator.
        fragment.page = 1
        fragment.loadingMore = false
        // The fetch reads the page value just reset above, so these steps must stay in this order.
        fragment.logic.fetchRecentEllatia(
            fragment.page,
            FragmentCallback(fragment, 3)
        )
    }
}
