/*
 * Calls back on each new measured width of a view during global layout, and unregisters itself at
 * the first pass whose width matches the last one.
 */
package app.ui.view

import android.view.View
import android.view.ViewTreeObserver

class WidthChangeListener(
    private val view: View,
    private val callback: (View) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Stays null until a pass has non-zero width and height.
     */
    private var lastWidth: Int? = null

    override fun onGlobalLayout() {
        // 如果宽度没有变化则移除监听器
        if (lastWidth != null && lastWidth == view.measuredWidth) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            return
        }

        // 确保视图已被测量完成
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            // 检查宽度是否已更改
            if (lastWidth == null || lastWidth != view.measuredWidth) {
                lastWidth = view.measuredWidth
                callback(view)
            }
        }
    }
}
