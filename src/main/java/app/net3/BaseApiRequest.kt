/*
 * Base for request builders. It keeps the ApiRequest parameters and, at construction, copies the
 * converter factory and HTTP client from the NetworkHolder singleton.
 */
package app.net3

import app.converter.ConverterFactory
import app.net2.NetworkHolder
import okhttp3.OkHttpClient
import okhttp3.Request

abstract class BaseApiRequest internal constructor(val param: ApiRequest) {

    var request: Request? = null
    var customClient: OkHttpClient? = null
    val converter: ConverterFactory
    val client: OkHttpClient

    init {
        val holder = NetworkHolder.INSTANCE
        converter = holder.converterFactory
        client = holder.httpClient
    }
}
