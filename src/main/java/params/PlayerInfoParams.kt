package params

import com.google.gson.annotations.SerializedName

/**
 * @des: 播放信息请求参数
 */
data class PlayerInfoParams(
    @SerializedName("ellatia_id")
    val videoId: String
)
