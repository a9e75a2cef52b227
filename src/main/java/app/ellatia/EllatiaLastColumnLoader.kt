/*
 * Fetches one page of list items from the last-column endpoint and stores them in HomeLogic's
 * more-data LiveData. load() sends the page number as a JSON body, picks a parser for
 * List<EllatiaListBean>, awaits a RequestHandler and assigns the cast result.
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
 * 栏目播放列表加载器
 *
 * 负责从网络加载指定栏目的播放列表数据，并写入 HomeLogic 的 _moreLiveData
 *
 * @param page 要加载的页码
 * @param homeLogic HomeLogic 实例，用于更新数据
 */
class EllatiaLastColumnLoader(
    private val page: Int,
    private val homeLogic: HomeLogic
) {

    /**
     * 加载播放列表
     *
     * 执行流程：
     * 1. 构建请求参数：将page包装成JSON
     * 2. 执行网络请求：调用服务器API获取列表数据
     * 3. 解析响应：将返回的JSON转换为PlayletListBean列表
     * 4. 更新数据：通过HomeLogic更新_moreLiveData，触发UI刷新
     *
     * 注意：与PlayletListLoader使用相同的数据模型，但API端点不同
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun load() {
        // 1. 准备请求参数：将page转换为JSON
        val json = JsonUtils.toJson(PageBean(page))

        // 2. 构建网络请求，并写入JSON请求体
        val request = JsonBodyRequest(ApiRequest("/app/ellatia/lastColumn"))
        request.setJsonBody(json)

        // 3. 确定响应解析类型；若为 RequestHandler 包装类型，则取其第一个泛型参数
        val type = typeOf<List<EllatiaListBean>>().javaType
        // Here the Java type is List<EllatiaListBean>, whose raw type is java.util.List, so takeIf
        // yields null and actualType falls back to type itself.
        val actualType = (type as? ParameterizedType)
            ?.takeIf { it.rawType == RequestHandler::class.java }
            ?.actualTypeArguments?.get(0)
            ?: type
        val parser = ApiResponseParser<List<EllatiaListBean>>(arrayOf(actualType))
        // Since actualType equals type in this case, converter is the bare parser;
        // ResponseConverter would wrap it only if a RequestHandler type argument had been
        // unwrapped.
        val converter: Any = if (actualType != type) ResponseConverter(parser) else parser

        // 4. 执行请求并接收响应数据
        val result = RequestHandler(6, request, converter).await() as List<EllatiaListBean>

        // 5. 更新HomeLogic中的更多数据LiveData
        homeLogic._moreLiveData.value = result
    }
}
