/*
 * Computes a dialog style default when invoked. Kind 0 yields the corner radius dimension in
 * pixels, and any other kind yields the floating background color.
 */
package app.ui2

import androidx.appcompat.R
import com.afollestad.materialdialogs.utils.MDUtil
import com.afollestad.materialdialogs.MaterialDialog

/**
 * 弹窗样式默认值提供者
 *
 * 按 kind 返回对应的默认值：0 返回尺寸资源的值，其余返回解析出的颜色
 */
internal class DialogThemeLazy(private val owner: MaterialDialog, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                owner.context.resources.getDimension(com.dalnora.lib_base.R.dimen.dialog_corner_radius)
            }
            else -> {
                // The color is resolved against windowContext, so the dialog window's theme
                // decides it.
                MDUtil.resolveColor(owner.windowContext, attr = R.attr.colorBackgroundFloating)
            }
        }
    }
}
