@file:JvmName("CoreUtils")

package app.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.AttrRes
import androidx.compose.ui.util.lerp
import app.ui.view.getThemeColor
import coil.size.Scale
import com.afollestad.materialdialogs.MaterialDialog
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.TypeReference
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

@JvmField
var sharedText: String? = null

/**
 * Converts an sRGB color component in the 0.0-1.0 range to linear space.
 */
fun srgbToLinear(component: Float): Float {
    // Linear segment at or below 0.04045, power curve above, e.g. 0.5 maps to about 0.214.
    return if (component <= 0.04045f) {
        component / 12.92f
    } else {
        ((component + 0.055f) / 1.055f).toDouble().pow(2.4f.toDouble()).toFloat()
    }
}

/**
 * The inverse of [srgbToLinear].
 * Expect values in 0.0-1.0 range.
 */
fun linearToSrgb(linear: Float): Float {
    // Inverse thresholds line up, 0.04045 / 12.92 ≈ 0.0031308, so 0.214 maps back to about 0.5.
    return if (linear <= 0.0031308f) {
        linear * 12.92f
    } else {
        (linear.toDouble().pow((1f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()
    }
}

/**
 * Appends [value] to this builder, using [transform] when one is given.
 */
fun StringBuilder.appendValue(value: Any?, transform: ((Any?) -> CharSequence?)?) {
    if (transform != null) append(transform(value))
    else {
        when (value) {
            // A null value goes through the CharSequence overload and appends "null".
            null, is CharSequence -> append(value as CharSequence?)
            is Char -> append(value)
            else -> append(value.toString())
        }
    }
}

/**
 * Compute the scale that makes the source fill or fit the destination.
 */
fun computeScale(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double {
    // Double division, so a zero source side yields Infinity rather than throwing. E.g. src
    // 200x100, dst 100x100 gives 0.5 and 1.0.
    val widthPercent = dstWidth.toDouble() / srcWidth
    val heightPercent = dstHeight.toDouble() / srcHeight
    // Relies on Scale declaration order: ordinal 0 fills, taking the larger ratio (1.0,
    // cropping), and ordinal 1 fits, taking the smaller (0.5).
    return when (scale.ordinal) {
        0 -> max(widthPercent, heightPercent)
        1 -> min(widthPercent, heightPercent)
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Creates a continuation that runs [block] with [receiver] and reports to [completion].
 */
fun createContinuation(receiver: Continuation<Any?>, completion: Continuation<Any?>, block: (Any?, Any?) -> Any?): Continuation<Any?> {
    @Suppress("UNCHECKED_CAST")
    return (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion) as Continuation<Any?>
}

fun createFailure(exception: Throwable): Result<Nothing> = Result.failure(exception)

/**
 * Adds the custom view layout [viewRes] to the dialog content and records its vertical padding flag.
 */
fun MaterialDialog.setContentNoVerticalPadding(viewRes: Int?, noVerticalPadding: Boolean, defaultMask: Int = 0) {
    // Bit 8 of defaultMask forces padding on. The same value is stored in config and passed to the
    // view.
    val verticalPaddingDisabled = if ((defaultMask and 8) != 0) false else noVerticalPadding
    config.put("md.custom_view_no_vertical_padding", verticalPaddingDisabled)
    view.contentLayout.addCustomView(viewRes, null, false, verticalPaddingDisabled, false)
}

/**
 * Blends [startColor] towards [endColor] by [fraction], mixing the color channels in linear space.
 */
fun blendColors(fraction: Float, startColor: Int, endColor: Int): Int {
    // Early exits return inputs exactly, skipping the lossy conversion round trip.
    if (startColor == endColor) return startColor
    if (fraction <= 0.0f) return startColor
    if (fraction >= 1.0f) return endColor
    // Alpha is blended as is, only RGB is converted to linear space.
    val startAlpha = (startColor shr 24 and 0xff) / 255.0f
    val startRed = srgbToLinear((startColor shr 16 and 0xff) / 255.0f)
    val startGreen = srgbToLinear((startColor shr 8 and 0xff) / 255.0f)
    val startBlue = srgbToLinear((startColor and 0xff) / 255.0f)
    val endRed = srgbToLinear((endColor shr 16 and 0xff) / 255.0f)
    val endGreen = srgbToLinear((endColor shr 8 and 0xff) / 255.0f)
    val endBlue = srgbToLinear((endColor and 0xff) / 255.0f)
    val alpha = lerp(startAlpha, (endColor shr 24 and 0xff) / 255.0f, fraction)
    val red = lerp(startRed, endRed, fraction)
    val green = lerp(startGreen, endGreen, fraction)
    val blue = lerp(startBlue, endBlue, fraction)
    val redValue = linearToSrgb(red) * 255.0f
    val greenValue = linearToSrgb(green) * 255.0f
    val blueValue = linearToSrgb(blue) * 255.0f
    val alphaBits = Math.round(alpha * 255.0f) shl 24
    // Each channel is rounded to the nearest 0-255 value. Alpha above 127 makes the packed Int
    // negative.
    val colorBits = (Math.round(redValue) shl 16) or alphaBits or (Math.round(greenValue) shl 8)
    return Math.round(blueValue) or colorBits
}

/**
 * Returns the boxed Java class for primitive types, otherwise the class itself.
 */
val KClass<*>.javaObjectType: Class<*>
    get() {
        val jClass = (this as ClassBasedDeclarationContainer).jClass
        if (!jClass.isPrimitive) {
            return jClass
        }
        // Primitive names map to their box classes, and void maps to Void.
        return when (jClass.name) {
            "boolean" -> Class.forName("java.lang.Boolean")
            "byte" -> Class.forName("java.lang.Byte")
            "char" -> Class.forName("java.lang.Character")
            "short" -> Class.forName("java.lang.Short")
            "int" -> Class.forName("java.lang.Integer")
            "float" -> Class.forName("java.lang.Float")
            "long" -> Class.forName("java.lang.Long")
            "double" -> Class.forName("java.lang.Double")
            "void" -> Void::class.java
            else -> jClass
        }
    }

/**
 * Check if a context uses a light theme by analyzing its text color luminance
 */
fun Context.isLightTheme(): Boolean {
    val color = getThemeColor(this, attrRes = android.R.attr.textColorPrimary)
    // A color of 0 is treated as unresolved and reported as not light.
    if (color != 0) {
        var red = Color.red(color)
        var green = Color.green(color)
        var blue = Color.blue(color)
        // Rec. 601 luma of the text color. Black text gives 1 and so a light theme, white text
        // gives 0.
        return 1 - (0.299 * red + 0.587 * green + 0.114 * blue) / 255 >= 0.5
    } else {
        return false
    }
}

fun Continuation<Any?>.interceptedContinuation(): Continuation<Any?> =
    intercepted()

val TypeReference.invariant: KTypeProjection get() = KTypeProjection(KVariance.INVARIANT, this)

fun ViewGroup.isRtl(): Boolean {
    return resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

fun View.isEffectivelyVisible(): Boolean {
    if (this is Button) {
        // A button whose text is blank after trimming counts as not visible. Only this view's own
        // visibility is checked.
        if (visibility != View.VISIBLE || text.trim().isBlank()) return false
    } else if (visibility != View.VISIBLE) return false
    return true
}

public fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

/** Fills elements in `this` array between [fromIndex] (inclusive) and [toIndex] (exclusive) with null. */
fun Array<Any?>.fillNulls(fromIndex: Int, toIndex: Int) {
    // Does nothing when fromIndex >= toIndex. Indexes outside the array throw.
    for (index in fromIndex until toIndex) {
        this[index] = null
    }
}

fun MaterialDialog.resolveColor(@AttrRes colorId: Int?, colorFromContext: (() -> Int)?, defaultMask: Int): Int {
    // Bit 4 of defaultMask drops the fallback.
    val fallback = if ((defaultMask and 4) != 0) null else colorFromContext
    // A null colorId throws NullPointerException. The array is recycled in finally, even on
    // failure.
    val typedArray = windowContext.theme.obtainStyledAttributes(intArrayOf(colorId!!))
    return try {
        val color = typedArray.getColor(0, 0)
        // An unset attribute and transparent color 0 both fall back.
        if (color == 0 && fallback != null) fallback.invoke() else color
    } finally {
        typedArray.recycle()
    }
}

fun <T> List<T>.unmodifiableListCopy(): List<T> = when (size) {
    0 -> emptyList()
    // Sizes 0 and 1 use the compact immutable forms, larger lists are copied.
    1 -> Collections.singletonList(first())
    else -> Collections.unmodifiableList(ArrayList(this))
}

fun <K, V> Map<K, V>.unmodifiableMapCopy(): Map<K, V> = when (size) {
    0 -> emptyMap()
    1 -> {
        val entry = entries.first()
        Collections.singletonMap(entry.key, entry.value) }
    else -> Collections.unmodifiableMap(LinkedHashMap(this))
}

/**
 * Invokes this block with [receiver] and a continuation that reports to [completion].
 */
fun ((Any?, Any?) -> Any?).startCoroutine(receiver: Any?, completion: Continuation<Any?>): Any? {
    return invoke(receiver, completion)
}
