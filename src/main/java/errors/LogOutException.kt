package errors

/**
 * 接口返回的登录失效等错误，code -100 表示需要重新登录
 */
class LogOutException(val code: Int, msg: String?) : Exception(msg)
