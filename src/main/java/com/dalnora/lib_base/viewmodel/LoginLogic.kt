package com.dalnora.lib_base.viewmodel

import compose.ComposeNodeFactory
import app.login.AgreementLoader
import app.login.CaptchaSender
import app.login.LogoutTask
import app.login.LoginTask
import com.dalnora.lib_base.base.BaseViewModel

/**
 * phoneLogin and sendCaptcha use launchUI, while fetchConfig and fetchLogout use
 * launchUIByApplication; every call except fetchConfig passes isSynchronized true.
 */
class LoginLogic : BaseViewModel() {
    fun phoneLogin(phone: String, code: String, callback: ComposeNodeFactory? = null) {
        launchUI(task = LoginTask(callback, phone, code, null), isSynchronized = true)
    }

    fun fetchConfig() {
        launchUIByApplication(task = AgreementLoader(2, null), showError = false)
    }
    /**
     * The callback is optional and is handed to LogoutTask as is, even when null.
     */
    fun fetchLogout(callback: ComposeNodeFactory? = null) {
        launchUIByApplication(task = LogoutTask(callback, null), isSynchronized = true)
    }

    fun sendCaptcha(phone: String, callback: ComposeNodeFactory? = null) {
        launchUI(task = CaptchaSender(callback, phone, null), isSynchronized = true)
    }
}
