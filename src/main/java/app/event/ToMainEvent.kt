package app.event

/**
 * "event_to_main" 的事件: 登录完成后通知主页
 */
class ToMainEvent
