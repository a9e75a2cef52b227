/*
 * Single-method contract that turns an OkHttp response into a parsed value, which may be null.
 */
package app.parser

import okhttp3.Response

/**
 * @des: 响应解析器，RequestHandler 收到响应后调用
 */
interface Parser {
    fun onParse(response: Response): Any?
}
