/*
 * Gson maps the snake_case JSON keys onto these fields; every field is nullable with a null
 * default, so an absent key leaves its field null.
 */
package com.dalnora.lib_base.bean

import com.google.gson.annotations.SerializedName

data class UpgradeBean(
    @SerializedName("is_show")
    var isShow: Int? = null,

    @SerializedName("msg")
    var msg: String? = null,

    @SerializedName("down_url")
    var downUrl: String? = null,

    @SerializedName("version")
    var version: String? = null,

    @SerializedName("update_type")
    var updateType: Int? = null,
)
