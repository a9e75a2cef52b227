package params

import com.google.gson.annotations.SerializedName

/**
 * @des: 播放地址请求参数
 */
data class PlayerPlayParams(
    @SerializedName("ellatia_id")
    val videoId: String,
    @SerializedName("chapter_id")
    val episodeId: String
)
