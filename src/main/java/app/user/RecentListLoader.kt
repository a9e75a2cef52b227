/*
 * Requests one page of the recent list and publishes the result to ProfileLogic.
 */
package app.user

import com.dalnora.lib_base.bean.RecentListBean
import com.dalnora.lib_main.profile.logic.ProfileLogic
import app.bean.PageBean
import app.json.JsonUtils
import app.net3.ApiRequest
import app.net3.JsonBodyRequest
import app.parser.ApiResponseParser
import app.request.RequestHandler
import app.converter.ResponseConverter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * @des: 获取最近列表并更新到 ProfileLogic
 */
class RecentListLoader(private val page: Int, private val profileLogic: ProfileLogic) {

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun load() {
        // 请求参数：页码
        val json = JsonUtils.toJson(PageBean(page))

        val body = JsonBodyRequest(ApiRequest("/app/ellatia/recentList"))
        body.setJsonBody(json)

        // This type is parameterized, but its raw type is List rather than RequestHandler, so
        // actualType stays equal to type and the parser is used without ResponseConverter.
        val type = typeOf<List<RecentListBean>?>().javaType
        // 结果类型被 RequestHandler 包裹时取其泛型参数
        val actualType: Type =
            if (type is ParameterizedType && type.rawType == RequestHandler::class.java) type.actualTypeArguments[0] else type
        val parser = ApiResponseParser<Any>(arrayOf(actualType))
        val handler: Any = if (actualType != type) ResponseConverter(parser) else parser

        val responseHandler =
            RequestHandler(6, body, handler)
        // The unchecked cast accepts a null result, and the result, null included, is assigned to
        // profileLogic's _recentLiveData.
        val recentListBeans = responseHandler.await() as List<RecentListBean>?
        profileLogic._recentLiveData.value = recentListBeans
    }
}
