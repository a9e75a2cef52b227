/*
 * Holds two lists for the home screen and starts their loads. Each fetch runs a loader in
 * launchUI, passing it the page number and this view model, and sends failures to an optional
 * onError callback.
 */
package com.dalnora.lib_main.home.logic

import com.dalnora.lib_base.base.BaseViewModel
import app.ellatia.EllatiaLastColumnLoader
import app.ellatia.EllatiaListLoader
import androidx.lifecycle.MutableLiveData
import com.dalnora.lib_base.bean.EllatiaListBean

class HomeLogic : BaseViewModel() {
    @JvmField
    val _homeLiveData = MutableLiveData<List<EllatiaListBean>?>()

    @JvmField
    val _moreLiveData = MutableLiveData<List<EllatiaListBean>?>()

    /**
     * Returns the same object as _homeLiveData. Observers of either one see the same values, and
     * the type stays mutable for callers.
     */
    val homeData: MutableLiveData<List<EllatiaListBean>?>
        get() = _homeLiveData

    val moreData: MutableLiveData<List<EllatiaListBean>?>
        get() = _moreLiveData

    fun fetchLastColumn(page: Int = 1, onError: (() -> Unit)? = null) {
        // onError is launchUI's second argument; unlike fetchEllatiaList, the toast
        // setting is left at its default.
        launchUI({ EllatiaLastColumnLoader(page, this@HomeLogic).load() }, {
            onError?.invoke()
        })
    }

    fun fetchEllatiaList(page: Int = 1, onError: (() -> Unit)? = null) {
        launchUI({ EllatiaListLoader(page, this@HomeLogic).load() }, {
            onError?.invoke()
        }, showToast = false)
    }
}
