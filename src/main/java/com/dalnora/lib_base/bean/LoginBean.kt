package com.dalnora.lib_base.bean

import com.google.gson.annotations.SerializedName

/**
 * 用户数据结构
 */

data class LoginBean(
    @SerializedName("app_token")
    var token: String? = null,

    @SerializedName("member_id")
    var memberId: String? = null,

    @SerializedName("phone")
    var phone: String? = null,

    @SerializedName("device_id")
    var deviceId: String? = null,
    //登录状态
    @SerializedName("is_login")
    var isLogin: Int = 0
)
