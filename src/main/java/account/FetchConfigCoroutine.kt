/*
 * Fetches the remote config model and copies its user agreement, privacy policy and three license
 * values into AppConfig's fields.
 */
package account

import remote.AppConfig

public suspend fun fetchConfig() {
    val model = AppConfig.fetchConfig()
    AppConfig.userAgreement = model.userAgreement
    AppConfig.privacyPolicy = model.privacyPolicy
    AppConfig.businessLicense = model.licenses.businessLicense
    AppConfig.televisionLicense = model.licenses.televisionLicense
    AppConfig.cultureLicense = model.licenses.cultureLicense
}
