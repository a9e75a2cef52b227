package app.login

import remote.AppConfig

class AgreementLoader {
    /**
     * Copies the fetched agreement, privacy policy and three licence values into AppConfig.
     */
    suspend fun load() {
        // 请求配置
        val result = AppConfig.fetchConfig()
        // 定义隐私政策
        AppConfig.userAgreement = result.userAgreement
        AppConfig.privacyPolicy = result.privacyPolicy
        AppConfig.businessLicense=result.licenses.businessLicense
        AppConfig.televisionLicense=result.licenses.televisionLicense
        AppConfig.cultureLicense=result.licenses.cultureLicense
    }
}
