package com.dalnora.lib_main.home.logic

import callback.Callback
import callback.ColumnCallback
import com.dalnora.lib_base.base.BaseViewModel
import app.ellatia.EllatiaLastColumnLoader
import app.ellatia.EllatiaListLoader
import livedata.RecentPlayletLiveData

/**
 * _homeLiveData and homeData are the same object; the getter only exposes it under a second name,
 * likewise for moreData.
 */
class HomeLogic : BaseViewModel() {
    @JvmField
    val _homeLiveData = RecentPlayletLiveData()

    @JvmField
    val _moreLiveData = RecentPlayletLiveData()

    val homeData: RecentPlayletLiveData
        get() = _homeLiveData

    val moreData: RecentPlayletLiveData
        get() = _moreLiveData

    fun fetchLastColumn(page: Int = 1, callback: ColumnCallback? = null) {
        // The callback runs from launchUI's second argument; unlike fetchEllatiaList, the toast
        // setting is left at its default.
        launchUI(EllatiaLastColumnLoader(page, this), {
            callback?.invoke()
        })
    }

    fun fetchEllatiaList(page: Int = 1, callback: Callback? = null) {
        launchUI(EllatiaListLoader(page, this), {
            callback?.invoke()
        }, showToast = false)
    }
}
