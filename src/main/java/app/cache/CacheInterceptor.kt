/*
 * Network interceptor whose behavior depends on the policy mode. Modes 2 and 4 fail before any
 * network call. Mode 1 returns the network response. Mode 5 turns network failures into the
 * missing-cache error.
 */
package app.cache

import app.cachepolicy.CachePolicy
import okhttp3.Interceptor
import okhttp3.Response

/**
 * @des: 缓存拦截器
 */
internal class CacheInterceptor(private val cacheStrategy: CachePolicy) : Interceptor {
    /**
     * Reading this lazy value always throws IllegalStateException, so each read below acts as the
     * failure point.
     */
    private val missingCache = lazy<Any> { throw IllegalStateException("no response cache is set") }

    private fun matchesAny(vararg values: Int): Boolean {
        return values.any { it == cacheStrategy.mode }
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (matchesAny(2, 4)) {
            // 延迟对象在这里不可用，读取时即抛出 IllegalStateException
            missingCache.value
            throw ClassCastException()
        }
        try {
            val proceed = chain.proceed(request)
            // In any mode other than 1, the response is closed before failing, so its body is
            // released.
            if (!matchesAny(1)) {
                proceed.close()
                missingCache.value
                throw ClassCastException()
            }
            return proceed
        } catch (e: Throwable) {
            // Network errors are rethrown unchanged except in mode 5.
            if (!matchesAny(5)) {
                throw e
            }
            missingCache.value
            throw ClassCastException()
        }
    }
}
