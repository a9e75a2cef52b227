package com.dalnora.lib_main.profile.logic

import callback.Callback
import com.dalnora.lib_base.base.BaseViewModel
import livedata.RecentPlayletLiveData
import app.user.OneClickLoginLoader
import app.user.RecentListLoader

class ProfileLogic: BaseViewModel() {
    @JvmField
    val _recentLiveData = RecentPlayletLiveData()

    val recentData: RecentPlayletLiveData
        get() = _recentLiveData

    fun fetchRecentEllatia(page: Int = 1, callback: Callback? = null) {
        launchUI(RecentListLoader(page, this), {
            callback?.invoke()
        }, showToast = false)
    }

    /**
     * The callback goes to the loader, not to launchUI, and showLoading is on for this request.
     */
    fun oneClickLogin(token: String, callback: Callback? = null) {
        launchUI(
            OneClickLoginLoader(callback, token),
            showLoading = true
        )
    }
}
