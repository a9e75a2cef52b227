/*
 * Helpers for image loading with Coil and OkHttp: finding a MIME type from a URL, detecting asset
 * URIs, choosing bitmap configs by API level and turning a Coil Dimension into a pixel size.
 */
package app.util2

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import android.widget.ImageView
import coil.size.Scale
import okhttp3.Headers
import coil.size.Dimension
import java.io.Closeable

internal object ImageUtils {

    val emptyHeaders = Headers.Builder().build()

    /**
     * Runtime exceptions from close propagate, while checked ones such as IOException are dropped.
     */
    fun Closeable.closeQuietly() {
        try {
            close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (e: Exception) {
        }
    }

    fun MimeTypeMap.getMimeType(url: String?): String? {
        if (url.isNullOrBlank()) return null

        // Fragment, query and path are cut off before the extension is taken. For example,
        // "a/b/photo.png?w=1#top" gives "png", and a name with no dot gives an empty extension.
        val match = url
            .substringBefore('#')
            .substringBefore('?')
            .substringAfterLast('/')
            .substringAfterLast('.', "")
        return getMimeTypeFromExtension(match)
    }

    fun Uri.isAndroidAsset() = scheme == "file" && pathSegments.first() == "android_asset"

    /**
     * RGBA_F16 and HARDWARE exist only from API 26, so older devices get ARGB_8888 alone.
     */
    val configs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        arrayOf(
            Bitmap.Config.ARGB_8888,
            Bitmap.Config.RGBA_F16
        )
    } else {
        arrayOf(
            Bitmap.Config.ARGB_8888
        )
    }

    val hardwareConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Bitmap.Config.HARDWARE
    } else {
        Bitmap.Config.ARGB_8888
    }

    /**
     * Pixel dimensions return their px value, and any other dimension becomes the extreme Int
     * value for the given scale mode.
     */
    fun Dimension.dimensionOf(mode: Scale): Int {
        return when (this) {
            is Dimension.Pixels -> px
            else -> when (mode) {
                Scale.FILL -> Int.MIN_VALUE
                Scale.FIT -> Int.MAX_VALUE
            }
        }
    }
}
