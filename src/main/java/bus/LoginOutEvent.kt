package bus

/**
 * event_login_out 事件
 */
class LoginOutEvent
