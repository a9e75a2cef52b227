package app.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.AttrRes
import app.ui.theme.getThemeColor
import app.ui2.ColorFallback
import app.ui2.ConfirmDialog
import builders.ListAssembler
import compose.ComposeNodeHelper
import continuations.BaseResumable
import continuations.InterceptingResumable
import intrinsics.RestrictedStartResumable
import intrinsics.RestrictedWrapResumable
import intrinsics.StartResumable
import intrinsics.WrapResumable
import jobs.ExceptionalCompletion
import jobs.JobStates
import results.ResultFailure
import scopes.ScopedTask
import sizing.ScaleMode
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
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
fun srgbToLinear(eightBitcolor: Float): Float {
    // Linear segment at or below 0.04045, power curve above, e.g. 0.5 maps to about 0.214.
    return if (eightBitcolor <= 0.04045f) {
        eightBitcolor / 12.92f
    } else {
        ((eightBitcolor + 0.055f) / 1.055f).toDouble().pow(2.4f.toDouble()).toFloat()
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
 * Makes this builder read-only and returns it, or the shared empty instance when it holds nothing.
 */
fun ListAssembler.finish(): ListAssembler {
    if (backing != null) throw IllegalStateException()
    checkIsMutable()
    isReadOnly = true
    // An empty result returns the shared EMPTY instead of this builder.
    return if (length <= 0) ListAssembler.EMPTY else this
}

/**
 * Compute the scale that makes the source fill or fit the destination.
 */
fun computeScale(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: ScaleMode): Double {
    // Double division, so a zero source side yields Infinity rather than throwing. E.g. src
    // 200x100, dst 100x100 gives 0.5 and 1.0.
    val widthPercent = dstWidth.toDouble() / srcWidth
    val heightPercent = dstHeight.toDouble() / srcHeight
    // Relies on ScaleMode declaration order: ordinal 0 fills, taking the larger ratio (1.0,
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
    // Such a block builds its own continuation.
    if (block is BaseResumable) return block.create(receiver, completion)
    val context = completion.context
    // An empty context gets the restricted variant.
    return if (context === EmptyCoroutineContext) RestrictedStartResumable(completion, receiver, block)
    else StartResumable(completion, context, block, receiver)
}

fun createFailure(exception: Throwable): ResultFailure = ResultFailure(exception)

/**
 * Adds the custom view layout [viewRes] to the dialog content and records its vertical padding flag.
 */
fun ConfirmDialog.setContent(viewRes: Int?, noVerticalPadding: Boolean, defaultMask: Int) {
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
    val alpha = ComposeNodeHelper.interpolate((endColor shr 24 and 0xff) / 255.0f, startAlpha, fraction, startAlpha)
    val red = ComposeNodeHelper.interpolate(endRed, startRed, fraction, startRed)
    val green = ComposeNodeHelper.interpolate(endGreen, startGreen, fraction, startGreen)
    val blue = ComposeNodeHelper.interpolate(endBlue, startBlue, fraction, startBlue)
    val redValue = linearToSrgb(red) * 255.0f
    val greenValue = linearToSrgb(green) * 255.0f
    val blueValue = linearToSrgb(blue) * 255.0f
    val alphaBits = Math.round(alpha * 255.0f) shl 24
    // Each channel is rounded to the nearest 0-255 value. Alpha above 127 makes the packed Int
    // negative.
    val colorBits = (Math.round(redValue) shl 16) or alphaBits or (Math.round(greenValue) shl 8)
    return Math.round(blueValue) or colorBits
}

fun KClass<*>.toJavaClass(): Class<*> = (this as ClassBasedDeclarationContainer).jClass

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
            "boolean" -> java.lang.Boolean::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "short" -> java.lang.Short::class.java
            "int" -> java.lang.Integer::class.java
            "float" -> java.lang.Float::class.java
            "long" -> java.lang.Long::class.java
            "double" -> java.lang.Double::class.java
            "void" -> Void::class.java
            else -> jClass
        }
    }

/**
 * Check if a context uses a light theme by analyzing its text color luminance
 */
fun Context.isLightTheme(): Boolean {
    val color = getThemeColor(this, null, android.R.attr.textColorPrimary, null, 10)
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
    (this as? InterceptingResumable)?.intercepted() ?: this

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

fun ConfirmDialog.resolveColor(@AttrRes colorId: Int?, colorFromContext: ColorFallback?, defaultMask: Int): Int {
    // Bit 4 of defaultMask drops the fallback.
    val fallback = if ((defaultMask and 4) != 0) null else colorFromContext
    // A null colorId throws NullPointerException. The array is recycled in finally, even on
    // failure.
    val typedArray = windowContext.theme.obtainStyledAttributes(intArrayOf(colorId!!))
    return try {
        val color = typedArray.getColor(0, 0)
        // An unset attribute and transparent color 0 both fall back.
        if (color == 0 && fallback != null) (fallback.invoke() as Number).toInt() else color
    } finally {
        typedArray.recycle()
    }
}

/**
 * Runs [block] with [receiver] in this scope and returns its result, or the suspension marker.
 */
fun ScopedTask.runCoroutine(receiver: ScopedTask, block: (Any?, Any?) -> Any?): Any? {
    val result: Any? = try {
        // Blocks that are already continuations are invoked directly, others get wrapped first
        if (block !is BaseResumable) block.startCoroutine(receiver, this)
        else block.invoke(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception becomes an exceptional completion instead of leaving directly.
        ExceptionalCompletion(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = completeOnce(result)
    // Children still running, so the result is delivered later.
    if (state === JobStates.WAITING_FOR_CHILDREN) return COROUTINE_SUSPENDED
    // A failed completion is rethrown to the caller.
    if (state is ExceptionalCompletion) throw state.cause
    return JobStates.unboxState(state)
}

fun Any?.throwOnFailure() {
    if (this is ResultFailure) throw exception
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
    val context = completion.context
    // An empty context gets the restricted wrapper.
    val wrapped: BaseResumable = if (context === EmptyCoroutineContext) RestrictedWrapResumable(completion)
    else WrapResumable(context, completion)
    return invoke(receiver, wrapped)
}
