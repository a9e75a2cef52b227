package com.dalnora.lib_base.logic

import com.dalnora.lib_base.base.BaseViewModel

/**
 * Both tasks go through launchUIByApplication with showToast and showLoading false, so failures
 * reach no error display and the splash shows no loading dialog.
 */
class SplashLogic : BaseViewModel() {
    fun fetchConfig() {
        launchUIByApplication({ account.fetchConfig() }, showToast = false, showLoading = false)
    }

    fun loginByDevice() {
        launchUIByApplication({ account.fetchLogin() }, showToast = false, showLoading = false)
    }
}
