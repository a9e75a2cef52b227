package account

import remote.Dimension

public suspend fun fetchConfig() {
    // If the fetch throws, no field is updated. Otherwise the fields are set one by one.
    val model = Dimension.fetchConfig()
    Dimension.userAgreement = model.userAgreement
    Dimension.privacyPolicy = model.privacyPolicy
    Dimension.businessLicense = model.licenses.businessLicense
    Dimension.televisionLicense = model.licenses.televisionLicense
    Dimension.cultureLicense = model.licenses.cultureLicense
}
