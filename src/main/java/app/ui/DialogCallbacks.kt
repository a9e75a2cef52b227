/*
 * Finishes every activity in ActivityStack, leaving the process itself running.
 */
package app.ui

/**
 * 弹窗按钮的回调: 隐私弹窗点"不同意"后关闭所有页面, 退出应用
 */
object DialogCallbacks {
    fun onDialogDismissed() {
        ActivityStack.closeAll()
    }
}
