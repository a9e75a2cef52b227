package app.ui2

import android.graphics.drawable.GradientDrawable
import com.afollestad.materialdialogs.internal.main.DialogLayout

/**
 * 【弹窗圆角装饰器】
 *
 * 核心功能：
 * - 对 DialogLayout 进行圆角美化
 * - 应用自定义圆角背景到弹窗
 */
internal object DialogCornerDecorator {

    /**
     * 应用弹窗圆角背景
     * @param view 弹窗视图（DialogLayout）
     * @param backgroundColor 背景色（颜色值）
     * @param corner 圆角半径（像素）
     */
    fun applyCornerBackground(view: DialogLayout, backgroundColor: Int, corner: Float) {
        // 1. 上方两个角使用圆角，下方两个角保持直角
        val corners = floatArrayOf(
            // 左上角
            corner, corner,
            // 右上角
            corner, corner,
            // 右下角
            0f, 0f,
            // 左下角
            0f, 0f
        )
        // Only the top two corners of the layout are rounded, as radius pairs in the order
        // top-left, top-right, bottom-right, bottom-left.
        view.cornerRadii = corners

        // 2. 创建圆角背景
        val background = GradientDrawable().apply {
            // This drawable uses one radius on all four corners, separately from the layout radii
            // set above.
            cornerRadius = corner
            setColor(backgroundColor)
        }

        // 3. 应用背景到弹窗视图
        view.background = background
    }
}
