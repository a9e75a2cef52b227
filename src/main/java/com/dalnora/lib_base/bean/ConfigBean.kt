/*
 * Holds app configuration parsed by Gson: privacy and agreement strings plus nested LicensesBean.
 */
package com.dalnora.lib_base.bean

import com.google.gson.annotations.SerializedName

data class ConfigBean(
    @SerializedName("privacy_policy")
    val privacyPolicy: String,

    @SerializedName("user_agreement")
    val userAgreement: String,

    @SerializedName("licenses")
    val licenses: LicensesBean
)
