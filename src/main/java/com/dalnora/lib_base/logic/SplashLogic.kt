package com.dalnora.lib_base.logic

import account.FetchConfigCoroutine
import account.FetchLoginCoroutine
import com.dalnora.lib_base.base.BaseViewModel

/**
 * Both tasks go through launchUIByApplication with showError false, so failures reach no error
 * display.
 */
class SplashLogic : BaseViewModel() {
    fun fetchConfig() {
        launchUIByApplication(task = FetchConfigCoroutine(2, null), showError = false)
    }

    fun loginByDevice() {
        launchUIByApplication(task = FetchLoginCoroutine(2, null), showError = false)
    }
}
