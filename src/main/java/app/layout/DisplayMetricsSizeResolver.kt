/*
 * Resolves a square Size whose two sides both equal the larger of the display's pixel width and
 * height, so the size does not depend on orientation.
 */
package app.layout

import android.content.Context
import coil.size.Dimension

class DisplayMetricsSizeResolver(val context: Context) {

    suspend fun resolve(): Size {
        val maxDisplayDimension = with(context.resources.displayMetrics) {
            maxOf(widthPixels, heightPixels)
        }
        val dimension = Dimension.Pixels(maxDisplayDimension)
        // For a 1080 by 2400 display, this returns 2400 by 2400 pixels.
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is DisplayMetricsSizeResolver && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
