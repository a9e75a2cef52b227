/*
 * Fetches a playable URL for one episode of a video: serializes both ids as a JSON body for the
 * player-play endpoint, awaits RequestHandler's result, casts it to VideoUrl and sets it on the
 * logic's _urlLiveData.
 */
package loader

import app.converter.ResponseConverter
import app.json.JsonUtils
import app.net3.ApiRequest
import app.net3.JsonBodyRequest
import app.parser.ApiResponseParser
import app.request.RequestHandler
import com.dalnora.lib_base.bean.VideoUrl
import com.dalnora.lib_main.video.logic.VideoLogic
import params.PlayerPlayParams
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class VideoUrlLoader(
    private val videoId: String,
    private val episodeId: String,
    private val logic: VideoLogic
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun load() {
        val json = JsonUtils.toJson(PlayerPlayParams(videoId, episodeId))

        val req = JsonBodyRequest(ApiRequest("/app/ellatia_demo/playerPlay")).apply {
            setJsonBody(json)
        }
        val type: Type = typeOf<VideoUrl>().javaType
        // 若类型为 RequestHandler<T>，取出 T，并用转换器包装解析器
        val innerType = if (type is ParameterizedType && type.rawType == RequestHandler::class.java) {
            type.actualTypeArguments[0]
        } else {
            null
        }
        // VideoUrl has no type arguments, so its Java type is a plain Class, innerType is null and
        // the parser itself is the converter.
        val actualType = innerType ?: type
        val parser = ApiResponseParser<Any>(arrayOf(actualType))
        val converter: Any = if (actualType != type) ResponseConverter(parser) else parser
        // A null or non-VideoUrl result makes the cast throw before any value is set.
        val url = RequestHandler(6, req, converter).await() as VideoUrl
        logic._urlLiveData.setValue(url)
    }
}
