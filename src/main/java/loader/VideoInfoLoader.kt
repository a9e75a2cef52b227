/*
 * Fetches a video's player info: serializes the video id as a JSON body for the player-info
 * endpoint, awaits RequestHandler's result, casts it to VideoInfo and posts it into the logic's
 * _infoLiveData.
 */
package loader

import app.converter.ResponseConverter
import app.json.JsonUtils
import app.net3.ApiRequest
import app.net3.JsonBodyRequest
import app.parser.ApiResponseParser
import app.request.RequestHandler
import com.dalnora.lib_base.bean.VideoInfo
import com.dalnora.lib_main.video.logic.VideoLogic
import params.PlayerInfoParams
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class VideoInfoLoader(
    private val videoId: String,
    private val logic: VideoLogic
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun load() {
        val json = JsonUtils.toJson(PlayerInfoParams(videoId))

        val req = JsonBodyRequest(ApiRequest("/app/ellatia_demo/playerInfo")).apply {
           setJsonBody(json)
        }
        val type: Type = typeOf<VideoInfo>().javaType
        // 若类型为 RequestHandler<T>，取出 T，并用转换器包装解析器
        val innerType = if (type is ParameterizedType && type.rawType == RequestHandler::class.java) {
            type.actualTypeArguments[0]
        } else {
            null
        }
        // VideoInfo takes no type arguments, so its Java type is not a ParameterizedType,
        // innerType is null and the bare parser becomes the converter.
        val actualType = innerType ?: type
        val parser = ApiResponseParser<Any>(arrayOf(actualType))
        val converter: Any = if (actualType != type) ResponseConverter(parser) else parser
        // The cast throws if the awaited result is null or not a VideoInfo.
        val info = RequestHandler(6, req, converter).await() as VideoInfo
        logic._infoLiveData.postValue(info)
    }
}
