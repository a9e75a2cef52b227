/*
 * Supplies the theme's colorOnPrimary. Type 0 returns it unchanged. Any other type returns it with
 * a low alpha.
 */
package app.ui.theme

import android.content.Context
import android.graphics.Color
import app.ui.view.getThemeColor
import com.dalnora.lib_base.R

/**
 * @des: 取主题色，或其 12% 透明度的颜色
 */
class ThemeColorSupplier(private val context: Context, private val type: Int) : () -> Any {

    override fun invoke(): Any = when (type) {
        0 -> getThemeColor(context, attrRes = R.attr.colorOnPrimary)
        else -> {
            //设置 12%透明度的浅色
            val originColor = getThemeColor(context, attrRes = R.attr.colorOnPrimary)
            val red = Color.red(originColor)
            val green = Color.green(originColor)
            val blue = Color.blue(originColor)
            // Keeps the RGB channels and replaces the alpha with (255 * 0.12f).toInt(), which is
            // 30.6 truncated to 30.
            Color.argb(
                (255 * 0.12f).toInt(),
                red, green, blue
            )
        }
    }
}
