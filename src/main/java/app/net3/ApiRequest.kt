/*
 * Mutable description of one HTTP request: url, a method code, an OkHttp request builder, a cache
 * policy copied from the shared configuration, and headers and body params that are created on
 * first use. A request with nothing added carries null for both headers and params.
 */
package app.net3

import app.cachepolicy.CachePolicy
import app.json.JsonUtils
import app.net2.NetworkHolder
import com.google.gson.JsonObject
import okhttp3.Headers
import okhttp3.Request

/**
 * @des: 请求参数：地址、请求方法（1 GET … 3 POST … 6 DELETE）、请求头、JSON 参数和缓存策略
 */
class ApiRequest(var url: String, val method: Int = 3) {

    var headers: Headers.Builder? = null

    // 每个请求一份缓存策略，缓存 key 按请求计算
    val cachePolicy: CachePolicy = CachePolicy().apply {
        // The field values are copied at construction, so later reassignments in the shared config
        // do not reach this request.
        val shared = NetworkHolder.INSTANCE.cacheConfig
        key = shared.key
        maxAge = shared.maxAge
        mode = shared.mode
    }

    val requestBuilder: Request.Builder = Request.Builder()

    // 为 false 时不走公共参数（token 请求头）
    var isAssemblyEnabled: Boolean = true

    // 请求体参数，没有参数时为 null，发送空请求体
    var params: LinkedHashMap<String, Any?>? = null

    fun addAll(jsonObject: JsonObject) {
        // Created on first call. putAll overwrites duplicate keys, so the later value wins while
        // the key keeps its original insertion position.
        val map = params ?: LinkedHashMap<String, Any?>().also { params = it }
        map.putAll(JsonUtils.toLinkedHashMap(jsonObject))
    }

    fun addHeader(name: String, value: String) {
        // Headers.Builder.add keeps duplicates, so adding the same name twice sends both values.
        val builder = headers ?: Headers.Builder().also { headers = it }
        builder.add(name, value)
    }
}
