/*
 * Holds one chapter parsed by Gson, plus an isChecked flag for local selection that starts false.
 */
package com.dalnora.lib_base.bean

import com.google.gson.annotations.SerializedName

/**
 * Not a data class, so two instances compare by identity.
 */
class ChapterListBean(
    // 章节id
    @SerializedName("id")
    val id: String,

    // 当前集数
    @SerializedName("chapter_num")
    val chapterNum: Int? = null,

    var isChecked: Boolean = false, // 选中状态

    var title: String? = null,

    var introduce: String? = null,

    var cover: String? = null,

    var uploadNum: String? = null,

    val url: String? = null
)
