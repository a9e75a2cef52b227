/*
 * Fetches one page of list items from the demo list endpoint and stores them in HomeLogic's home
 * LiveData. The flow matches EllatiaLastColumnLoader except that the expected type is nullable, so
 * a null result is passed on to the LiveData as is.
 */
package app.ellatia

import app.bean.PageBean
import app.converter.ResponseConverter
import app.json.JsonUtils
import app.net3.ApiRequest
import app.net3.JsonBodyRequest
import app.parser.ApiResponseParser
import app.request.RequestHandler
import com.dalnora.lib_base.bean.EllatiaListBean
import com.dalnora.lib_main.home.logic.HomeLogic
import java.lang.reflect.ParameterizedType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 播放列表加载器
 *
 * 负责从网络加载播放列表数据，并写入 HomeLogic 的 _homeLiveData
 *
 * @param page 要加载的页码
 * @param homeLogic HomeLogic 实例，用于更新数据到 LiveData
 */
class EllatiaListLoader(
    private val page: Int,
    private val homeLogic: HomeLogic
) {

    /**
     * 加载播放列表
     * 
     * 执行流程：
     * 1. 构建请求参数：将page包装成JSON
     * 2. 执行网络请求：调用服务器API获取列表数据
     * 3. 解析响应：将返回的JSON转换为PlayletListBean列表（可为空）
     * 4. 更新数据：通过HomeLogic更新_homeLiveData，触发UI刷新
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun load() {
        // 1. 准备请求参数：将page转换为JSON
        val json = JsonUtils.toJson(PageBean(page))

        // 2. 构建网络请求，并写入JSON请求体
        val request = JsonBodyRequest(ApiRequest("/app/ellatia_demo/list"))
        request.setJsonBody(json)

        // 3. 确定响应解析类型；若为 RequestHandler 包装类型，则取其第一个泛型参数
        val type = typeOf<List<EllatiaListBean>?>().javaType
        // Kotlin nullability does not survive into Java types, so this is still a List
        // ParameterizedType; its raw type is not RequestHandler, so actualType stays equal to
        // type.
        val actualType = (type as? ParameterizedType)
            ?.takeIf { it.rawType == RequestHandler::class.java }
            ?.actualTypeArguments?.get(0)
            ?: type
        val parser = ApiResponseParser<List<EllatiaListBean>?>(arrayOf(actualType))
        // With no unwrapping done, converter is the parser itself.
        val converter: Any = if (actualType != type) ResponseConverter(parser) else parser

        // 4. 执行请求并接收响应数据
        val result = RequestHandler(6, request, converter).await() as List<EllatiaListBean>?

        // 5. 更新HomeLogic中的首页数据LiveData
        homeLogic._homeLiveData.value = result
    }

}
