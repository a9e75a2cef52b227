/*
 * Process-wide holder for agreement, policy and licence addresses, which start empty, plus two
 * suspending calls that each build a JSON-body request for a path and a parser for the expected
 * bean, then await a RequestHandler.
 */
package remote

import app.net3.ApiRequest
import app.net3.JsonBodyRequest
import app.parser.ApiResponseParser
import app.request.RequestHandler
import com.dalnora.lib_base.bean.ConfigBean
import com.dalnora.lib_base.bean.LoginBean

/**
 * @des: 应用配置（协议、隐私政策、证照地址）和账号接口
 */
object AppConfig {
    var userAgreement: String = ""
    var privacyPolicy: String = ""
    var businessLicense: String = ""
    var televisionLicense: String = ""
    var cultureLicense: String = ""

    /**
     * 获取配置
     */
    suspend fun fetchConfig(): ConfigBean {
        val request = JsonBodyRequest(ApiRequest("/app/common/config"))
        val parser = ApiResponseParser<ConfigBean>(arrayOf(ConfigBean::class.java))
        // The awaited value is cast, so a result of another type throws ClassCastException.
        return RequestHandler(6, request, parser).await() as ConfigBean
    }

    /**
     * 设备登录（游客）
     */
    suspend fun fetchLogin(): LoginBean {
        val request = JsonBodyRequest(ApiRequest("/app/login/deviceLogin"))
        val parser = ApiResponseParser<LoginBean>(arrayOf(LoginBean::class.java))
        return RequestHandler(6, request, parser).await() as LoginBean
    }
}
