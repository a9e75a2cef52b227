package app.request

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import coil.memory.MemoryCache
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import java.io.IOException
import java.util.LinkedHashMap
import java.util.Objects
import login.OneLoginHelper
import n.d_2
import n.f_2
import n1.l_2
import n1.o_2
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import app.net3.g_2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * One type plays several roles picked by the constructor: kind 1 is an OkHttp callback resuming a
 * continuation, kind 2 holds quoted strings, kind 5 is a size-limited bitmap cache, and the token
 * listener methods use the target and extra lambdas.
 */
class RequestHandler : Callback, f_2, TokenResultListener {

    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null
    @JvmField
    var extra: Any? = null

    constructor() {
        this.kind = 3
    }

    constructor(kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    constructor(maxSize: Int, up: Y.a_2) {
        this.kind = 5
        this.target = up
        this.extra = d_2(maxSize, this)
    }

    companion object {
        @JvmStatic
        fun quoteStrings(vararg ss: String): RequestHandler {
            try {
                val strings: Array<o_2?> = arrayOfNulls(ss.size)
                val buffer = l_2()

                // 遍历字符串
                var i = 0
                while (i < ss.size) {
                    val s = ss[i]
                    val escapes: Array<String?> = P.b_2.e
                    // 34 is the double-quote character, so each string is wrapped in quotes.
                    buffer.Q(34)
                    var last = 0
                    val length = s.length
                    for (index in 0 until length) {
                        val c = s[index]
                        val substitute: String
                        if (c.code < 128) {
                            // A null table entry means this ASCII character needs no escape and
                            // stays in the unescaped run.
                            substitute = escapes[c.code] ?: continue
                        } else if (c.code == 8232) {
                            // U+2028 and U+2029 are line terminators in JavaScript, so they are
                            // escaped even though they aren't ASCII.
                            substitute = "\\u2028"
                        } else if (c.code == 8233) {
                            substitute = "\\u2029"
                        } else {
                            continue
                        }

                        if (last < index) {
                            // Copies the whole unescaped run since the last escape in one call.
                            buffer.X(last, index, s)
                        }
                        buffer.Y(substitute)
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.X(last, length, s)
                    }
                    buffer.Q(34)
                    buffer.readByte() // Discard the byte at the start offset.
                    strings[i] = buffer.b(buffer.b)
                    i++
                }

                // The array is cloned so later changes by the caller don't affect the stored
                // strings.
                return RequestHandler(2, ss.clone(), n1.b_2.g(strings))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }

    /**
     * A bitmap larger than the whole cache is not kept here. Any old entry under the key is
     * removed so b() can't return a stale bitmap, and the bitmap goes to target instead. With
     * maxSize 1000, a 1500-sized bitmap takes this path.
     */
    override fun a(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String?, Any?>?) {
        val size: Int = V0.a_2.p(bitmap)
        if (size <= (extra as d_2).maxSize()) {
            (extra as d_2).put(key, n.c(bitmap, extras, size))
        } else {
            (extra as d_2).remove(key)
            (target as Y.a_2).b(key, bitmap, extras, size)
        }
    }

    override fun b(key: MemoryCache.Key): n.a_2? {
        val value = (extra as d_2)[key] as n.c?
        return value?.let { n.a_2(it.a, it.b) }
    }

    override fun c(level: Int) {
        // Levels 20 to 39 and below 10 leave the cache alone.
        if (level >= 40) { // ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
            (extra as d_2).evictAll()
        } else if (10 <= level && level < 20) { // ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW / RUNNING_CRITICAL
            (extra as d_2).trimToSize((extra as d_2).size() / 2)
        }
    }

    /**
     * The built request is cached in request.i and the client in request.j, so repeated awaits
     * reuse both.
     */
    suspend fun await(): Any? {
        val request = target as g_2
        val param = request.f
        if (request.i == null) {
            val converter = request.g
            val builder = param.e
            builder.tag(s1.a_2::class.java, converter)
            var url = param.a
            // Relative URLs get the default domain in front
            if (!url.startsWith("http")) {
                if (url.startsWith("/")) {
                    if ("https://api.example/".endsWith("/")) {
                        // The leading slash is dropped so the joined URL has no double slash.
                        val path = url.substring(1)
                        url = "https://api.example/" + path
                    } else {
                        url = "https://api.example/" + url
                    }
                } else if ("https://api.example/".endsWith("/")) {
                    url = "https://api.example/" + url
                } else {
                    url = "https://api.example//" + url
                }
            }
            param.a = url
            if (param.f && p1.c.f.b != null) {
                G0.b_2.a.invoke(param)
            }
            val requestBuilder = builder.url(HttpUrl.get(param.a))
            val method = when (param.c_2) {
                1 -> "GET"
                2 -> "HEAD"
                3 -> "POST"
                4 -> "PUT"
                5 -> "PATCH"
                6 -> "DELETE"
                else -> throw NullPointerException()
            }
            val params = param.g
            val body: RequestBody = if (params == null) {
                RequestBody.create(null, ByteArray(0))
            } else {
                try {
                    // Reads back the converter tagged above. Converters that aren't s1.b_2 are
                    // replaced by p1.c.f.c_2.
                    val tagConverter = builder.build().tag(s1.a_2::class.java)
                    Objects.requireNonNull(tagConverter, "converter can not be null")
                    ((if (tagConverter !is s1.b_2) p1.c.f.c_2 else tagConverter) as t1.a_2).a(params)
                } catch (e: IOException) {
                    throw IllegalArgumentException("Unable to convert $params to RequestBody", e)
                }
            }
            requestBuilder.method(method, body)
            val headers = param.b?.build()
            if (headers != null) {
                builder.headers(headers)
            }
            request.i = builder.build()
        }
        val okRequest = request.i!!
        var client: OkHttpClient? = request.j
        if (client == null) {
            client = request.h
            val cacheConfig = param.d
            var clientBuilder: OkHttpClient.Builder? = null
            // When c is 1 the shared client is used unchanged, with no cache interceptor.
            if (cacheConfig.c != 1) {
                clientBuilder = client.newBuilder()
                // The key is computed once and stored in cacheConfig.a for later calls.
                if (cacheConfig.a == null) {
                    // Cache key: the URL plus the params that are not excluded
                    val url = HttpUrl.get(param.a)
                    var keyParams: Any? = null
                    val params = param.g
                    if (params != null) {
                        val excluded = p1.c.f.d
                        if (excluded.isEmpty()) {
                            keyParams = params
                        } else {
                            // LinkedHashMap keeps the parameter order, so equal params give the
                            // same JSON and the same key.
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
                    val json = A1.d_2.c(keyParams)
                    // The key is the URL plus a "json" query parameter, such as
                    // .../list?json={"page":1}.
                    cacheConfig.a = url.newBuilder().addQueryParameter("json", json).toString()
                }
                clientBuilder.addInterceptor(x1.b_2(cacheConfig))
            }
            if (clientBuilder != null) {
                client = clientBuilder.build()
            }
            request.j = client!!
        }
        val call = client!!.newCall(okRequest)
        try {
            val parser = extra as z1.b_2
            // Cancelling the coroutine cancels the OkHttp call. The enqueued kind-1 handler
            // resumes the continuation.
            return suspendCancellableCoroutine<Any?> { continuation ->
                continuation.invokeOnCancellation {
                    call.cancel()
                }
                call.enqueue(RequestHandler(1, continuation, parser))
            }
        } catch (e: Throwable) {
            w1.b_2(call.request().url().toString(), e)
            throw e
        }
    }

    @Throws(RemoteException::class)
    fun sendMessage(what: Int, bundle: Bundle?, replyTo: Messenger?) {
        val message = Message.obtain()
        message.what = what
        message.arg1 = 1
        message.data = bundle
        message.replyTo = replyTo

        (target as Messenger).send(message)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call, e: IOException) {
        (target as CancellableContinuation<Any?>).resumeWithException(e)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        val e = target as CancellableContinuation<Any?>
        try {
            // A parser exception is delivered to the awaiting coroutine instead of escaping on the
            // OkHttp thread.
            e.resume((extra as z1.b_2).a(response))
        } catch (t: Throwable) {
            e.resumeWithException(t)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onTokenFailed(p0: String) {
        Log.e("oneLoginInit", "获取token失败：$p0")

        OneLoginHelper.authHelper?.hideLoginLoading()

        try {
            val ret = TokenRet.fromJson(p0)
            // The callback also runs when ret is null, because null never equals "700000".
            if ("700000" != ret?.code) {
                (extra as () -> Unit).invoke()
            }
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
        // The page is closed and the listener detached even when parsing failed.
        OneLoginHelper.authHelper?.quitLoginPage()
        OneLoginHelper.authHelper?.setAuthListener(null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onTokenSuccess(p0: String) {

        OneLoginHelper.authHelper?.hideLoginLoading()

        try {
            val tokenRet = TokenRet.fromJson(p0)
            if ("600001" == tokenRet.code) {
                // 唤起授权页成功
                Log.e("oneLoginInit", "唤起授权页成功：${p0}")
            }
            // Only this code delivers a token. Other codes, such as 600001, just log.
            if ("600000" == tokenRet.code) {
                Log.e("oneLoginInit", "获取token成功：${tokenRet.code}")
                val token = tokenRet.token
                (target as (String?, PhoneNumberAuthHelper?) -> Unit).invoke(token, OneLoginHelper.authHelper)

                OneLoginHelper.authHelper?.hideLoginLoading()
                OneLoginHelper.authHelper?.setAuthListener(null)

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e("oneLoginInit", "唤起授权页失败：" + e.message);
        }
    }

    override fun toString(): String {
        return when (kind) {
            0 -> {
                (target as Response).toString()
            }
            else -> super.toString()
        }

    }
}
