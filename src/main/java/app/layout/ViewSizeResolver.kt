/*
 * Works out the pixel size an ImageView should load at, optionally minus its padding. When
 * computeSize can already give both sides, resolve returns that size at once. Otherwise resolve
 * suspends and registers a PreDrawSizeListener, which is given the continuation to resume. If the
 * coroutine is cancelled, the listener is removed again. computeDimension sets each side from the
 * layout param first and falls back to the laid-out size.
 */
package app.layout

import android.view.ViewGroup
import android.widget.ImageView
import kotlinx.coroutines.suspendCancellableCoroutine
import coil.size.Dimension

class ViewSizeResolver(
    val view: ImageView,
    val subtractPadding: Boolean,
) {

    suspend fun resolve(): Size {
        // computeSize returns null when either side is not yet known, and only then does control
        // enter the suspending branch.
        return computeSize() ?: suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = PreDrawSizeListener(this, viewTreeObserver, continuation)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            continuation.invokeOnCancellation {
                // Removing from a dead observer throws, so removal then goes through the view's
                // current observer.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                } else {
                    view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                }
            }
        }
    }

    fun computeSize(): Size? {
        val widthDimension = computeDimension(
            layoutParamSize = view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            paramSize = view.width,
            paddingSize = if (subtractPadding) view.paddingLeft + view.paddingRight else 0,
        ) ?: return null
        val heightDimension = computeDimension(
            layoutParamSize = view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
            paramSize = view.height,
            paddingSize = if (subtractPadding) view.paddingTop + view.paddingBottom else 0,
        ) ?: return null

        return Size(widthDimension, heightDimension)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ViewSizeResolver &&
            view == other.view &&
            subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + subtractPadding.hashCode()
        return result
    }

    companion object {

        @JvmStatic
        fun computeDimension(
            layoutParamSize: Int,
            paramSize: Int,
            paddingSize: Int,
        ): Dimension? {
            // A WRAP_CONTENT side is always reported as Undefined, even if the view has already
            // been measured.
            if (layoutParamSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return Dimension.Undefined
            }

            // MATCH_PARENT is -1, so it never passes this test. For example, a 300 px param with
            // 20 px padding gives 280, while MATCH_PARENT falls through to the laid-out width.
            val adjustedLayoutParamSize = layoutParamSize - paddingSize
            if (adjustedLayoutParamSize > 0) {
                return Dimension.Pixels(adjustedLayoutParamSize)
            }

            val adjustedParamSize = paramSize - paddingSize
            if (adjustedParamSize > 0) {
                return Dimension.Pixels(adjustedParamSize)
            }

            // Null means that neither the param nor the laid-out size is positive after padding,
            // as with a view not yet laid out whose width is 0.
            return null
        }
    }
}
