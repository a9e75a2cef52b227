/*
 * Parses a JSON object string and merges its members into the request parameters.
 */
package app.net3

import com.google.gson.JsonParser

/**
 * @des: 参数 json
 */
class JsonBodyRequest(param: ApiRequest) : BaseApiRequest(param) {

    fun setJsonBody(json: String) {
        param.addAll(JsonParser.parseString(json).asJsonObject)
    }
}
