/*
 * Posts the phone number as a JSON body to the captcha endpoint and runs onDone once the reply
 * arrives; the reply value itself is discarded.
 */
package app.login

import app.converter.ResponseConverter
import app.net3.ApiRequest
import app.net3.JsonBodyRequest
import app.parser.ApiResponseParser
import app.request.RequestHandler
import com.google.gson.JsonObject
import java.lang.reflect.ParameterizedType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class CaptchaSender(private val onDone: (() -> Unit)?, private val phone:String) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun send() {
        val body = JsonObject().apply {
            addProperty("phone", phone)
        }.toString()
        val path = "/app/login/sendCaptcha"
        val request = JsonBodyRequest(ApiRequest(path))
        request.setJsonBody(body)
        val type = typeOf<String>().javaType
        // 若类型被 RequestHandler 包装，则取其实际的数据类型
        val dataType = (type as? ParameterizedType)
            ?.takeIf { it.rawType == RequestHandler::class.java }
            ?.actualTypeArguments?.get(0) ?: type
        val parser = ApiResponseParser<String>(arrayOf(dataType))
        // String is not a parameterized type, so dataType equals type and the bare parser is
        // passed on instead of a ResponseConverter.
        val converter: Any = if (dataType != type) ResponseConverter(parser) else parser
        RequestHandler(6, request, converter).await() as String
        // Reached only if await returns normally; a thrown error skips onDone.
        onDone?.invoke()
    }

}
