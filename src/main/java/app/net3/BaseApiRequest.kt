package app.net3

import base.Dimension
import converter.Converter
import app.net2.NetworkHolder
import okhttp3.OkHttpClient
import okhttp3.Request

abstract class BaseApiRequest internal constructor(val continuation: ApiRequest) : Dimension() {

    var request: Request? = null
    var customClient: OkHttpClient? = null
    private val converter: Converter
    val client: OkHttpClient

    /**
     * Converter and client come from the shared NetworkHolder at construction; customClient stays
     * null until set.
     */
    init {
        val holder = NetworkHolder.getInstance()
        converter = holder.converter
        client = holder.okHttpClient
    }
}
