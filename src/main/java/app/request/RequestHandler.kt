/*
 * Holds one handler whose kind field, together with the untyped target and extra slots, decides
 * which role it plays. As a bitmap memory cache (kind 5), extra is an LruCache sized in bytes and
 * target is a fallback MemoryCache that takes bitmaps too big for it. As a request runner, await
 * turns the BaseApiRequest in target into an OkHttp call and suspends. It enqueues a second
 * handler of kind 1 that holds the continuation and Parser, and that handler's onResponse or
 * onFailure resumes the caller. The class also sends Messenger messages, receives phone auth token
 * results, and builds quoted-string Options; role methods cast target or extra, so calling one on
 * the wrong role usually throws ClassCastException.
 */
package app.request

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.util.LruCache
import app.cache.CacheInterceptor
import app.converter.ConverterFactory
import app.json.JsonUtils
import app.net2.NetworkHolder
import app.net3.BaseApiRequest
import app.parser.Parser
import coil.memory.MemoryCache
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import java.io.IOException
import java.util.LinkedHashMap
import java.util.Objects
import dalrara.AuthHolder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.ByteString
import okio.Options
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * LruCache of Coil memory entries; the kind-5 constructor overrides sizeOf, so maxSize and size()
 * count bitmap bytes rather than entries.
 */
private typealias BitmapLruCache = LruCache<MemoryCache.Key, MemoryCache.Value>

class RequestHandler : Callback, TokenResultListener {

    // Selects the role: 0 wraps a Response for toString, 1 is the OkHttp callback, 2 holds quoted
    // strings, 3 comes from the no-arg constructor, 5 is the bitmap cache; only toString reads it.
    @JvmField
    val kind: Int
    // Depends on the role: fallback MemoryCache, BaseApiRequest, continuation, Messenger,
    // Response, token success callback, or a copy of the quoted input strings.
    @JvmField
    var target: Any? = null
    // Second role slot: the bitmap LruCache, the Parser, the Options of quoted strings, or the
    // token failure callback.
    @JvmField
    var extra: Any? = null

    // Leaves target and extra null; both are public vars, so they must be filled before any method
    // that casts them.
    constructor() {
        this.kind = 3
    }

    // Used by await with kind 1 to wrap a continuation and Parser, and by quoteStrings with kind
    // 2.
    constructor(kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    // maxSize is in bytes: with 8_000_000, entries stay until their allocationByteCount values sum
    // past that.
    constructor(maxSize: Int, fallbackCache: MemoryCache) {
        this.kind = 5
        this.target = fallbackCache
        this.extra = object : BitmapLruCache(maxSize) {
            override fun sizeOf(key: MemoryCache.Key, value: MemoryCache.Value) = value.bitmap.allocationByteCount
        }
    }

    companion object {
        @JvmStatic
        fun quoteStrings(vararg ss: String): RequestHandler {
            try {
                val strings: Array<ByteString?> = arrayOfNulls(ss.size)
                val buffer = Buffer()

                // 遍历字符串
                var i = 0
                while (i < ss.size) {
                    val s = ss[i]
                    val escapes: Array<String?> = Array(128) { c -> if (c < 32 || c == 34 || c == 92) "\\u%04x".format(c) else null }
                    buffer.writeByte(34)
                    var last = 0
                    val length = s.length
                    for (index in 0 until length) {
                        val c = s[index]
                        val substitute: String
                        if (c.code < 128) {
                            // A null entry means the char needs no escape and stays in the current
                            // run.
                            substitute = escapes[c.code] ?: continue
                        } else if (c.code == 8232) {
                            substitute = "\\u2028"
                        } else if (c.code == 8233) {
                            substitute = "\\u2029"
                        } else {
                            continue
                        }

                        // Flush the unescaped run since the last substitution before writing the
                        // escape.
                        if (last < index) {
                            buffer.writeUtf8(s, last, index)
                        }
                        buffer.writeUtf8(substitute)
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8(s, last, length)
                    }
                    buffer.writeByte(34)
                    buffer.readByte() // Discard the byte at the start offset.
                    // Consumes everything left, so the buffer is empty again before the next
                    // string.
                    strings[i] = buffer.readByteString(buffer.size)
                    i++
                }

                // requireNoNulls holds because the loop fills every slot.
                return RequestHandler(2, ss.clone(), Options.of(*strings.requireNoNulls()))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }

    /**
     * A bitmap larger than the whole cache is not kept here. Any old entry under the key is
     * removed so get() can't return a stale bitmap, and the bitmap goes to target instead. With
     * maxSize 1000, a 1500-sized bitmap takes this path.
     */
    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        val size: Int = bitmap.allocationByteCount
        // A bitmap exactly equal to maxSize still goes in; put then evicts least recently used
        // entries until the byte total fits.
        if (size <= (extra as BitmapLruCache).maxSize()) {
            (extra as BitmapLruCache).put(key, MemoryCache.Value(bitmap, extras))
        } else {
            (extra as BitmapLruCache).remove(key)
            (target as MemoryCache).set(key, MemoryCache.Value(bitmap, extras))
        }
    }

    // Returns a fresh Value around the same bitmap and extras; only the LRU is consulted, never
    // target.
    fun get(key: MemoryCache.Key): MemoryCache.Value? {
        val value = (extra as BitmapLruCache)[key]
        return value?.let { MemoryCache.Value(it.bitmap, it.extras) }
    }

    // Level TRIM_MEMORY_BACKGROUND (40) or higher clears everything; levels 10 to 19 halve the
    // byte total, e.g. 8000 down to 4000; other levels, such as 5 or 20, leave the cache alone.
    fun trimMemory(level: Int) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            (extra as BitmapLruCache).evictAll()
        } else if (ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW <= level && level < ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            (extra as BitmapLruCache).trimToSize((extra as BitmapLruCache).size() / 2)
        }
    }

    /**
     * The built request is cached in request.request and the client in request.customClient, so
     * repeated awaits reuse both.
     */
    suspend fun await(): Any? {
        // For this role target must be a BaseApiRequest and extra the Parser used on the response.
        val request = target as BaseApiRequest
        val param = request.param
        // Everything down to the cached build runs only on the first await for this request
        // object.
        if (request.request == null) {
            val converter = request.converter
            val builder = param.requestBuilder
            builder.tag(ConverterFactory::class.java, converter)
            var url = param.url
            // Relative URLs get the default domain in front (JVM property api.base.url)
            val domain = System.getProperty("api.base.url", "https://api.example/")
            if (!url.startsWith("http")) {
                if (url.startsWith("/")) {
                    if (domain.endsWith("/")) {
                        val path = url.substring(1)
                        url = domain + path
                    } else {
                        url = domain + url
                    }
                } else if (domain.endsWith("/")) {
                    url = domain + url
                } else {
                    url = domain + "/" + url
                }
            }
            param.url = url
            // Runs after URL resolution, so the hook sees and may rewrite the absolute URL; that
            // is why param.url is read again below.
            if (param.isAssemblyEnabled && NetworkHolder.INSTANCE.paramAssembly != null) {
                NetworkHolder.INSTANCE.paramAssembly.invoke(param)
            }
            // Setting the URL here is also what lets builder.build() below succeed when the
            // converter tag is read back.
            val requestBuilder = builder.url(param.url.toHttpUrl())
            // Method codes 1 to 6; any other code throws NullPointerException.
            val method = when (param.method) {
                1 -> "GET"
                2 -> "HEAD"
                3 -> "POST"
                4 -> "PUT"
                5 -> "PATCH"
                6 -> "DELETE"
                else -> throw NullPointerException()
            }
            val params = param.params
            // Null params give an empty body rather than no body.
            val body: RequestBody = if (params == null) {
                RequestBody.create(null, ByteArray(0))
            } else {
                try {
                    // Reads back the converter tagged above. Anything else is replaced by the shared
                    // NetworkHolder converter.
                    val tagConverter = builder.build().tag(ConverterFactory::class.java)
                    Objects.requireNonNull(tagConverter, "converter can not be null")
                    ((if (tagConverter !is ConverterFactory) NetworkHolder.INSTANCE.converterFactory else tagConverter) as ConverterFactory).convert(params)
                } catch (e: IOException) {
                    // An IOException from conversion surfaces as IllegalArgumentException naming
                    // the params.
                    throw IllegalArgumentException("Unable to convert $params to RequestBody", e)
                }
            }
            requestBuilder.method(method, body)
            // builder.headers replaces every header already on the builder.
            val headers = param.headers?.build()
            if (headers != null) {
                builder.headers(headers)
            }
            request.request = builder.build()
        }
        val okRequest = request.request!!
        // The client is resolved once and cached in customClient, together with any cache
        // interceptor.
        var client: OkHttpClient? = request.customClient
        if (client == null) {
            client = request.client
            val cacheConfig = param.cachePolicy
            var clientBuilder: OkHttpClient.Builder? = null
            // When mode is 1 the shared client is used unchanged, with no cache interceptor.
            if (cacheConfig.mode != 1) {
                clientBuilder = client.newBuilder()
                // The key is computed once and stored in cacheConfig.key for later calls.
                if (cacheConfig.key == null) {
                    // Cache key: the URL plus the params that are not excluded
                    val url = param.url.toHttpUrl()
                    var keyParams: Any? = null
                    val params = param.params
                    if (params != null) {
                        // Keys are stringified and excluded names dropped: params {id=1, ts=99}
                        // with ts excluded leave {id=1}; with no exclusions the params map is used
                        // as is.
                        val excluded = NetworkHolder.INSTANCE.cacheKeyExcludedParams
                        if (excluded.isEmpty()) {
                            keyParams = params
                        } else {
                            val map = LinkedHashMap<Any?, Any?>()
                            for (entry in params.entries) {
                                val key = entry.key.toString()
                                if (excluded.contains(key)) {
                                    continue
                                }
                                map[key] = entry.value
                            }
                            keyParams = map
                        }
                    }
                    val json = JsonUtils.toJson(keyParams)
                    // The key is the resolved URL with the JSON added as a json query parameter.
                    cacheConfig.key = url.newBuilder().addQueryParameter("json", json).toString()
                }
                clientBuilder.addInterceptor(CacheInterceptor(cacheConfig))
            }
            if (clientBuilder != null) {
                client = clientBuilder.build()
            }
            request.customClient = client!!
        }
        // A new Call for each await, since an OkHttp Call can be executed only once.
        val call = client!!.newCall(okRequest)
        try {
            val parser = extra as Parser
            return suspendCancellableCoroutine<Any?> { continuation ->
                continuation.invokeOnCancellation {
                    call.cancel()
                }
                call.enqueue(RequestHandler(1, continuation, parser))
            }
        } catch (e: Throwable) {
            // Logs the request URL with any failure, including cancellation, then rethrows it
            // unchanged.
            Log.e("RequestHandler", call.request().url.toString(), e)
            throw e
        }
    }

    // arg1 is always 1; target must be a Messenger, and a RemoteException from send reaches the
    // caller.
    @Throws(RemoteException::class)
    fun sendMessage(what: Int, bundle: Bundle?, replyTo: Messenger?) {
        val message = Message.obtain()
        message.what = what
        message.arg1 = 1
        message.data = bundle
        message.replyTo = replyTo

        (target as Messenger).send(message)
    }

    // A network failure resumes the awaiting coroutine with that same IOException.
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call, e: IOException) {
        (target as CancellableContinuation<Any?>).resumeWithException(e)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        val continuation = target as CancellableContinuation<Any?>
        try {
            // Parsing runs on the OkHttp callback thread; any throwable from onParse, not only
            // IOException, resumes the caller exceptionally.
            continuation.resume((extra as Parser).onParse(response))
        } catch (t: Throwable) {
            continuation.resumeWithException(t)
        }
    }

    // Runs the extra callback unless the parsed code is "700000"; a null parse result also runs
    // it. A parse or callback exception is only printed, and the login page is quit and the
    // listener cleared in every case.
    @Suppress("UNCHECKED_CAST")
    override fun onTokenFailed(json: String) {
        Log.e("oneLoginInit", "获取token失败：$json")

        AuthHolder.helper?.hideLoginLoading()

        try {
            val ret = TokenRet.fromJson(json)
            if ("700000" != ret?.code) {
                (extra as () -> Unit).invoke()
            }
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
        AuthHolder.helper?.quitLoginPage()
        AuthHolder.helper?.setAuthListener(null)
    }

    // Code "600001" is only logged; "600000" passes the token and helper to the target callback,
    // then detaches the listener. Other codes do nothing and leave the listener set, and any
    // exception, including one from the callback, is logged.
    @Suppress("UNCHECKED_CAST")
    override fun onTokenSuccess(json: String) {

        AuthHolder.helper?.hideLoginLoading()

        try {
            val tokenRet = TokenRet.fromJson(json)
            if ("600001" == tokenRet.code) {
                // 唤起授权页成功
                Log.e("oneLoginInit", "唤起授权页成功：${json}")
            }
            if ("600000" == tokenRet.code) {
                Log.e("oneLoginInit", "获取token成功：${tokenRet.code}")
                val token = tokenRet.token
                (target as (String?, PhoneNumberAuthHelper?) -> Unit).invoke(token, AuthHolder.helper)

                AuthHolder.helper?.hideLoginLoading()
                AuthHolder.helper?.setAuthListener(null)

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e("oneLoginInit", "唤起授权页失败：" + e.message);
        }
    }

    // Only kind 0 delegates to the wrapped Response; every other kind uses the default Object
    // text.
    override fun toString(): String {
        return when (kind) {
            0 -> {
                (target as Response).toString()
            }
            else -> super.toString()
        }

    }
}
