/*
 * Fetches app upgrade info from /app/common/appInfo and posts the parsed UpgradeBean to the
 * logic's upgrade LiveData. run must be called from a coroutine. postValue lets the result be
 * handed over from a background thread.
 */
package app.main

import app.converter.ResponseConverter
import app.net3.ApiRequest
import app.net3.JsonBodyRequest
import app.parser.ApiResponseParser
import app.request.RequestHandler
import com.dalnora.lib_base.bean.UpgradeBean
import com.dalnora.lib_main.MainLogic
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class UpgradeFetchCoroutine(
    private val logic: MainLogic
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun run() {
        val request = JsonBodyRequest(ApiRequest("/app/common/appInfo"))

        val type: Type = typeOf<UpgradeBean>().javaType
        // A type wrapped in RequestHandler is parsed as its single type argument
        val actualType: Type = (type as? ParameterizedType)
            ?.takeIf { it.rawType == RequestHandler::class.java }
            ?.actualTypeArguments?.get(0) ?: type
        val parser = ApiResponseParser<UpgradeBean>(arrayOf(actualType))
        // UpgradeBean has no type arguments, so actualType equals type and the parser is used
        // directly. ResponseConverter wraps the parser only for a type wrapped in RequestHandler.
        val converter = if (actualType != type) ResponseConverter(parser) else parser

        val bean = RequestHandler(6, request, converter).await() as UpgradeBean
        logic._upgradeLiveData.postValue(bean)
    }
}
