package events

/**
 * event_to_login 事件
 */
class ToLoginEvent
