/*
 * Groups three license strings filled by Gson from snake_case keys; ConfigBean nests it under
 * "licenses".
 */
package com.dalnora.lib_base.bean

import com.google.gson.annotations.SerializedName

data class LicensesBean(
    @SerializedName("business_license")
    val businessLicense: String,

    @SerializedName("television_license")
    val televisionLicense: String,

    @SerializedName("culture_license")
    val cultureLicense: String
)
