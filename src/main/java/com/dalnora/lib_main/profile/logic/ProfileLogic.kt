/*
 * Loads a paged recent list and runs one-click login, both through launchUI. The list loads
 * without a toast and with an optional error callback, and the login shows a loading indicator.
 */
package com.dalnora.lib_main.profile.logic

import com.dalnora.lib_base.base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import com.dalnora.lib_base.bean.RecentListBean
import app.user.OneClickLoginLoader
import app.event.ToMainEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import app.user.RecentListLoader

class ProfileLogic: BaseViewModel() {
    @JvmField
    val _recentLiveData = MutableLiveData<List<RecentListBean>?>()

    val recentData: MutableLiveData<List<RecentListBean>?>
        get() = _recentLiveData

    fun fetchRecentEllatia(page: Int = 1, onError: (() -> Unit)? = null) {
        launchUI({ RecentListLoader(page, this@ProfileLogic).load() }, {
            onError?.invoke()
        }, showToast = false)
    }

    fun oneClickLogin(token: String, callback: (() -> Unit)? = null) {
        launchUI(
            {
                // The event below is posted only after load() returns normally. If load() throws,
                // the post is skipped.
                OneClickLoginLoader(callback, token).load()
                // 登录完成, 和短信登录一样通知主页刷新
                LiveEventBus.get<Any>("event_to_main").post(ToMainEvent())
            },
            showLoading = true
        )
    }
}
