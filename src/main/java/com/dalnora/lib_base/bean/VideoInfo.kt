package com.dalnora.lib_base.bean

import com.google.gson.annotations.SerializedName

/**
 * Only ellatiaId has no default and must be given; uploadNum is held as text.
 */
data class VideoInfo(
    @SerializedName("ellatia_id")
    val ellatiaId: String,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("introduce")
    val introduce: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("upload_num")
    val uploadNum: String? = null,
)
