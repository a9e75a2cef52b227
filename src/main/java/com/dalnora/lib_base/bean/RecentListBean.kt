package com.dalnora.lib_base.bean

import com.google.gson.annotations.SerializedName

/**
 * Here id comes from "ellatia_id", not "id". chapterNum is a string and may be absent.
 */
data class RecentListBean(
    // id
    @SerializedName("ellatia_id")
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
    val status: String,

    @SerializedName("chapter_num")
    val chapterNum: String? = null
)
