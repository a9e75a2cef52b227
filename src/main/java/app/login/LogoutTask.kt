/*
 * Ends the session. It sends the logout request without setting a JSON body, wipes local storage,
 * refills the four session keys from AppConfig.fetchLogin() and then notifies the caller. The
 * order matters, because the wipe comes before the rewrite and would erase any values written
 * earlier.
 */
package app.login

import app.converter.ResponseConverter
import app.net3.ApiRequest
import app.net3.JsonBodyRequest
import app.parser.ApiResponseParser
import app.request.RequestHandler
import app.ui.AppStorage
import com.dalnora.lib_base.bean.LoginBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.lang.reflect.ParameterizedType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import remote.AppConfig

class LogoutTask(private val onDone: (() -> Unit)?) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun execute() {
        val path = "/app/login/logout"
        val request = JsonBodyRequest(ApiRequest(path))
        val type = typeOf<LoginBean>().javaType
        // 若类型被 RequestHandler 包装，则取其实际的数据类型
        val dataType = (type as? ParameterizedType)
            ?.takeIf { it.rawType == RequestHandler::class.java }
            ?.actualTypeArguments?.get(0) ?: type
        val parser = ApiResponseParser<LoginBean>(arrayOf(dataType))
        val converter: Any = if (dataType != type) ResponseConverter(parser) else parser
        // The logout reply carries no data, so the result may be null.
        RequestHandler(6, request, converter).await() as LoginBean?
        //清除所有数据 保留首次进入app的标识
        AppStorage.mmkv?.allKeys()?.forEach {
            if ("domestic__app_first_in" != it) {
                AppStorage.mmkv?.removeValueForKey(it)
            }
        }
        // A failure here propagates after the wipe, which leaves storage cleared and onDone
        // uncalled.
        val userInfo = AppConfig.fetchLogin()
        // A null field becomes an empty string, matching what LoginTask stores under the same
        // keys.
        AppStorage.put(userInfo.token ?: "", "domestic__accessToken")
        AppStorage.put(userInfo.memberId ?: "", "domestic__member_id")
        AppStorage.put(userInfo.phone ?: "", "domestic__key_phone")
        AppStorage.put(userInfo.isLogin, "domestic__is_login")
        // onDone fires only after the wipe and rewrite, plus a 500 ms pause, on the main thread.
        delay(500)
        withContext(Dispatchers.Main) { onDone?.invoke() }
    }
}
