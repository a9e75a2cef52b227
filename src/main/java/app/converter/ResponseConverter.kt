/*
 * Decorates another parser so that its result is returned inside a RequestHandler of kind 0,
 * together with the raw response.
 */
package app.converter

import app.parser.Parser
import app.request.RequestHandler
import okhttp3.Response

/**
 * @des: 结果类型为 RequestHandler<T> 时使用：解析出的数据和原始 Response 一起包进 RequestHandler（kind 0）
 */
class ResponseConverter(private val parser: Parser) : Parser {
    override fun onParse(response: Response): Any? {
        return RequestHandler(0, response, parser.onParse(response))
    }
}
