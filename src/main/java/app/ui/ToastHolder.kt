package app.ui

import android.widget.Toast

/**
 * 当前显示的 Toast，供 ToastUtils 复用
 */
object ToastHolder {
    var toast: Toast? = null
}
