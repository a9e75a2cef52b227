/*
 * Describes one list item parsed by Gson; all fields are declared non-null, and uploadNum and
 * status are strings.
 */
package com.dalnora.lib_base.bean

import com.google.gson.annotations.SerializedName

data class EllatiaListBean(
    // id
    @SerializedName("id")
    val id: String,

    // 标题
    @SerializedName("title")
    val title: String,

    // 封面
    @SerializedName("cover")
    val cover: String,

    // 当前集数
    @SerializedName("upload_num")
    val uploadNum: String,

    // 完结状态
    @SerializedName("status")
    val status: String
)
