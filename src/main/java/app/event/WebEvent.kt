package app.event

/**
 * "event_to_web" 的事件: 打开网页, name 为标题
 */
class WebEvent(val name: String, val url: String)
