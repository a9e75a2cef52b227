package app.net3

import com.google.gson.JsonParser

/**
 * @des: 参数 json
 */
class JsonBodyRequest(continuation: ApiRequest) : BaseApiRequest(continuation) {

    /**
     * The string must parse to a JSON object; malformed text or a non-object value makes Gson
     * throw.
     */
    fun setJsonBody(jsonObject: String) {
        continuation.addAll(JsonParser.parseString(jsonObject).asJsonObject)
    }
}
