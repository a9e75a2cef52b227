/*
 * View helpers: reading a dimension in pixels through a view group's context, resolving a colour
 * from a theme attribute or a colour resource with an optional fallback, and setting padding only
 * when some side differs. getThemeColor takes the attribute path whenever an attribute is given,
 * and uses the fallback only when that attribute resolves to 0.
 */
package app.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat

/**
 * Rounds to whole pixels; a nonzero dimension yields at least one pixel.
 */
fun ViewGroup.getDimensionPixelSize(resId: Int): Int = context.resources.getDimensionPixelSize(resId)

/**
 * 获取主题颜色。
 * @param context 上下文，用于访问资源和主题。
 * @param colorRes 颜色资源 ID，可选。
 * @param attrRes 属性资源 ID，可选。
 * @param fallback 可选函数，当未找到有效颜色时返回一个兜底值（可为 Int 或 Long）。
 * @return Int 类型的颜色。
 */
fun getThemeColor(
    context: Context,
    colorRes: Int? = null,
    attrRes: Int? = null,
    fallback: (() -> Number)? = null
): Int {
    // attrRes wins over colorRes when both are given.
    return if (attrRes != null) {
        // A one-element attribute array puts the requested attribute at index 0, which getColor
        // reads below.
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attrRes))
        try {
            // A missing attribute and a resolved value of 0 both read as 0 here.
            val colorValue = typedArray.getColor(0, 0)
            // 颜色为 0 时使用兜底值
            if (colorValue == 0 && fallback != null) {
                // A Long fallback such as an ARGB literal is truncated to its low 32 bits.
                fallback().toInt()
            } else {
                // With no fallback, a 0 result is returned as is, which is fully transparent
                // black.
                colorValue
            }
        } finally {
            // Runs even if getColor throws, so the TypedArray is always recycled.
            typedArray.recycle()
        }
    } else {
        // 未提供 colorRes 时使用 0
        ContextCompat.getColor(context, colorRes ?: 0)
    }
}

/**
 * Omitted sides default to the current padding, so only the passed sides change.
 */
fun View?.setPaddingIfChanged(
    left: Int = this?.paddingLeft ?: 0,
    top: Int = this?.paddingTop ?: 0,
    right: Int = this?.paddingRight ?: 0,
    bottom: Int = this?.paddingBottom ?: 0
) {
    // A null receiver does nothing.
    if (this == null) return

    // The defaults are evaluated at call time from the current padding, so a call with no
    // arguments compares equal and changes nothing.
    val needChange = left != this.paddingLeft ||
            top != this.paddingTop ||
            right != this.paddingRight ||
            bottom != this.paddingBottom

    if (needChange) {
        // Left and right are physical sides, not start and end, so they do not swap in
        // right-to-left layouts.
        setPadding(left, top, right, bottom)
    }
}
