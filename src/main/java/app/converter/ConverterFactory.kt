/*
 * Turns any parameter object into an OkHttp request body by serialising it to JSON with the given
 * Gson and tagging it with the given media type.
 */
package app.converter

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * @des: 用 Gson 把请求参数转成 JSON 请求体
 */
class ConverterFactory(private val gson: Gson, private val mediaType: MediaType) {
    fun convert(value: Any): RequestBody {
        return gson.toJson(value).toRequestBody(mediaType)
    }
}
