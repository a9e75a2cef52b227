/*
 * Fetches login data and saves it to AppStorage under fixed keys; a null token, member id or phone
 * is stored as an empty string.
 */
package account

import remote.AppConfig

import app.ui.AppStorage

public suspend fun fetchLogin() {
    val model = AppConfig.fetchLogin()
    AppStorage.put(model.token ?: "", "domestic__accessToken")
    AppStorage.put(model.memberId ?: "", "domestic__member_id")
    AppStorage.put(model.phone ?: "", "domestic__key_phone")
    AppStorage.put(model.isLogin, "domestic__is_login")
}
