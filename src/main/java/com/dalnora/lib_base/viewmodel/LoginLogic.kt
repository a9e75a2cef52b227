package com.dalnora.lib_base.viewmodel

import app.login.AgreementLoader
import app.login.CaptchaSender
import app.login.LogoutTask
import app.login.LoginTask
import com.dalnora.lib_base.base.BaseViewModel

/**
 * phoneLogin and sendCaptcha use launchUI, while fetchConfig and fetchLogout use
 * launchUIByApplication; every call except fetchConfig shows its loading dialog and error toast.
 */
class LoginLogic : BaseViewModel() {
    fun phoneLogin(phone: String, code: String, callback: (() -> Unit)? = null) {
        launchUI({ LoginTask(callback, phone, code).execute() })
    }

    fun fetchConfig() {
        launchUIByApplication({ AgreementLoader().load() }, showToast = false, showLoading = false)
    }
    /**
     * The callback is optional and is handed to LogoutTask as is, even when null.
     */
    fun fetchLogout(callback: (() -> Unit)? = null) {
        launchUIByApplication({ LogoutTask(callback).execute() })
    }

    fun sendCaptcha(phone: String, callback: (() -> Unit)? = null) {
        launchUI({ CaptchaSender(callback, phone).send() })
    }
}
