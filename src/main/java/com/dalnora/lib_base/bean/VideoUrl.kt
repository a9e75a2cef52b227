/*
 * url reads the hls_url key; only chapterId lacks a default.
 */
package com.dalnora.lib_base.bean

import com.google.gson.annotations.SerializedName

data class VideoUrl(
    @SerializedName("hls_url")
    val url: String? = null,
    @SerializedName("chapter_id")
    val chapterId: String
)
