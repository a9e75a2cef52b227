package app.bean

import com.google.gson.annotations.SerializedName

/**
 * @des: 列表请求参数：页码
 */
data class PageBean(
    @SerializedName("page")
    val page: Int
)
