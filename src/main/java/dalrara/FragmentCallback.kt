/*
 * Runs one of several actions on a ProfileFragment, chosen by kind. Kinds 0 and 3 and any unlisted
 * value stop the refresh spinner. Kinds 1 and 2 open phone login, and 2 also closes the auth page
 * and drops its listener. Kind 4 restarts login setup.
 */
package dalrara

import app.ext.launchFromFragment
import com.dalnora.lib_main.login.LoginByPhoneActivity

class FragmentCallback(val fragment: ProfileFragment, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.mBinding.swipeRefreshLayout.isRefreshing = false
            }
            1 -> {
                fragment.launchFromFragment(LoginByPhoneActivity::class)
            }
            2 -> {
                fragment.launchFromFragment(LoginByPhoneActivity::class)
                AuthHolder.helper?.quitLoginPage()
                AuthHolder.helper?.setAuthListener(null)
            }
            3 -> {
                fragment.mBinding.swipeRefreshLayout.isRefreshing = false
            }
            4 -> {
                fragment.initLogin()
            }
            else -> {
                fragment.mBinding.swipeRefreshLayout.isRefreshing = false
            }
        }
    }
}
