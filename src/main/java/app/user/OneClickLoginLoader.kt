/*
 * Performs one-click login. It sends the login token as a JSON body, waits for a LoginBean, saves
 * its fields to AppStorage, and then runs the success callback.
 */
package app.user

import com.dalnora.lib_base.bean.LoginBean
import com.google.gson.JsonObject
import app.net3.ApiRequest
import app.net3.JsonBodyRequest
import app.parser.ApiResponseParser
import app.request.RequestHandler
import app.converter.ResponseConverter
import app.ui.AppStorage
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * @des: 一键登录请求
 */
class OneClickLoginLoader(
    private val success: (() -> Unit)?,
    private val loginToken: String
) {

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun load() {
        //Gson处理
        val jsonObject = JsonObject()
        jsonObject.addProperty("login_token", loginToken)
        val jsonString = jsonObject.toString()

        val body = JsonBodyRequest(ApiRequest("/app/login/oneClickLogin"))
        body.setJsonBody(jsonString)

        // LoginBean is a plain class, not a ParameterizedType, so actualType equals type and the
        // parser is passed directly rather than wrapped in ResponseConverter.
        val type = typeOf<LoginBean>().javaType
        // 结果类型被 RequestHandler 包裹时取其泛型参数
        val actualType: Type =
            if (type is ParameterizedType && type.rawType == RequestHandler::class.java) type.actualTypeArguments[0] else type
        val parser = ApiResponseParser<Any>(arrayOf(actualType))
        val handler: Any = if (actualType != type) ResponseConverter(parser) else parser

        val requestHandler = RequestHandler(6, body, handler)
        // If await throws or the result is not a LoginBean, nothing is stored and success is not
        // invoked.
        val loginBean = requestHandler.await() as LoginBean
        // Null token, member id and phone values are saved as empty strings.
        AppStorage.put(loginBean.token ?: "", "domestic__accessToken")
        AppStorage.put(loginBean.memberId ?: "", "domestic__member_id")
        AppStorage.put(loginBean.phone ?: "", "domestic__key_phone")
        AppStorage.put(loginBean.isLogin, "domestic__is_login")

        success?.invoke()
    }
}
