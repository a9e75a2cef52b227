/*
 * Parses the server's JSON envelope after checking the HTTP status. The body is read as a string
 * here, so the response body is consumed and cannot be read again.
 */
package app.parser

import app.json.GsonHolder
import com.google.gson.JsonParser
import errors.LogOutException
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response

/**
 * @des: 解析服务端返回的 {"code","msg","data"}：code 200 返回 data（按 types[0] 解析），
 * -100 登录失效抛出 LogOutException，其他 code 抛出带服务端 msg 的异常
 */
class ApiResponseParser<T>(private val types: Array<Type>) : Parser {

    override fun onParse(response: Response): Any? {
        // Any status outside 2xx throws IOException before the body is touched.
        if (!response.isSuccessful) {
            throw IOException("HTTP ${response.code} ${response.request.url}")
        }
        // A missing body becomes an empty string, which is not a JSON object, so asJsonObject then
        // throws.
        val body = response.body?.string() ?: ""
        val json = JsonParser.parseString(body).asJsonObject
        // A missing code counts as 0, which is neither -100 nor 200, so it ends in the
        // IllegalStateException below.
        val code = json.get("code")?.asInt ?: 0
        val msgElement = json.get("msg")
        // A JSON null msg becomes a Kotlin null rather than the text "null".
        val msg = if (msgElement == null || msgElement.isJsonNull) null else msgElement.asString
        if (code == -100) {
            throw LogOutException(code, msg)
        }
        if (code != 200) {
            throw IllegalStateException(msg)
        }
        val data = json.get("data")
        if (data == null || data.isJsonNull) {
            return null
        }
        // Only types[0] is used. A data field that is missing or JSON null has already returned
        // null above.
        return GsonHolder.gson.fromJson<T>(data, types[0])
    }
}
