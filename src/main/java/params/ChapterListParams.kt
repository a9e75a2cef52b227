package params

import com.google.gson.annotations.SerializedName

/**
 * @des: 章节列表请求参数
 */
data class ChapterListParams(
    @SerializedName("ellatia_id")
    val videoId: String
)
