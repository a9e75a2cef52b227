/*
 * Logs in with a phone number and verification code, saves the session fields from the returned
 * LoginBean into AppStorage, then runs onDone. The request carries phone and code as a JSON body,
 * and the typed parser decodes the reply as LoginBean.
 */
package app.login

import app.converter.ResponseConverter
import app.net3.ApiRequest
import app.net3.JsonBodyRequest
import app.parser.ApiResponseParser
import app.request.RequestHandler
import app.ui.AppStorage
import com.dalnora.lib_base.bean.LoginBean
import com.google.gson.JsonObject
import java.lang.reflect.ParameterizedType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class LoginTask(private val onDone: (() -> Unit)?, private val phone: String, private val code: String) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun execute() {
        val body = JsonObject().apply {
            addProperty("phone", phone)
            addProperty("code", code)
        }.toString()

        val path = "/app/login/login"
        val request = JsonBodyRequest(ApiRequest(path))
        request.setJsonBody(body)
        val type = typeOf<LoginBean>().javaType
        // 若类型被 RequestHandler 包装，则取其实际的数据类型
        val dataType = (type as? ParameterizedType)
            ?.takeIf { it.rawType == RequestHandler::class.java }
            ?.actualTypeArguments?.get(0) ?: type
        val parser = ApiResponseParser<LoginBean>(arrayOf(dataType))
        // LoginBean is used here without type arguments, so dataType equals type and the parser is
        // passed on directly.
        val converter: Any = if (dataType != type) ResponseConverter(parser) else parser
        val result = RequestHandler(6, request, converter).await() as LoginBean
        // A null token, memberId or phone is stored as an empty string, and isLogin is written as
        // returned. onDone runs only after all four writes.
        AppStorage.put(result.token ?: "", "domestic__accessToken")
        AppStorage.put(result.memberId ?: "", "domestic__member_id")
        AppStorage.put(result.phone ?: "", "domestic__key_phone")
        AppStorage.put(result.isLogin, "domestic__is_login")
       onDone?.invoke()
    }

}
