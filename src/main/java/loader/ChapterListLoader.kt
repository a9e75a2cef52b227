/*
 * Fetches one video's chapter list: serializes the video id as a JSON body for the chapter-list
 * endpoint, awaits RequestHandler's parsed result, casts it to a list of ChapterListBean and posts
 * it into the logic's _listLiveData.
 */
package loader

import app.converter.ResponseConverter
import app.json.JsonUtils
import app.net3.ApiRequest
import app.net3.JsonBodyRequest
import app.parser.ApiResponseParser
import app.request.RequestHandler
import com.dalnora.lib_base.bean.ChapterListBean
import com.dalnora.lib_main.video.logic.VideoLogic
import params.ChapterListParams
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ChapterListLoader(
    private val videoId: String,
    private val logic: VideoLogic
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun load() {
        val json = JsonUtils.toJson(ChapterListParams(videoId))

        val req = JsonBodyRequest(ApiRequest("/app/ellatia_demo/chapterList")).apply {
            setJsonBody(json)
        }
        val type: Type = typeOf<List<ChapterListBean>>().javaType
        // 若类型为 RequestHandler<T>，取出 T，并用转换器包装解析器
        val innerType = if (type is ParameterizedType && type.rawType == RequestHandler::class.java) {
            type.actualTypeArguments[0]
        } else {
            null
        }
        // For List<ChapterListBean> the raw class is List, not RequestHandler, so innerType is
        // null, actualType equals type and the converter is the bare parser.
        val actualType = innerType ?: type
        val parser = ApiResponseParser<Any>(arrayOf(actualType))
        val converter: Any = if (actualType != type) ResponseConverter(parser) else parser
        // The cast is unchecked, so element types are not verified here.
        val list = RequestHandler(
            6,
            req,
            converter
        ).await() as List<ChapterListBean>
        logic._listLiveData.postValue(list)
    }
}
