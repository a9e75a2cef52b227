package app.login

import remote.Dimension

class AgreementLoader {
    /**
     * Copies the fetched agreement, privacy policy and three licence values into Dimension.
     */
    suspend fun load() {
        // 请求配置
        val result = Dimension.fetchConfig()
        // 定义隐私政策
        Dimension.userAgreement = result.userAgreement
        Dimension.privacyPolicy = result.privacyPolicy
        Dimension.businessLicense=result.licenses.businessLicense
        Dimension.televisionLicense=result.licenses.televisionLicense
        Dimension.cultureLicense=result.licenses.cultureLicense
    }
}
