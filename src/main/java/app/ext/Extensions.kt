/*
 * Shared helpers: a ripple-free click modifier for Compose, Coil image loading into ImageViews
 * with a placeholder, crossfade and rounded corners, dp-to-pixel conversion using the
 * application's display density, and shortcuts for starting activities. Both image helpers end in
 * loadImage, which builds one request per call and enqueues it on Coil's shared loader. Every
 * launch helper funnels into launchActivity, which sets an optional action and then runs an
 * optional intent setup block.
 */
package app.ext

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import app.util.unmodifiableListCopy
import coil.Coil
import coil.drawable.CrossfadeDrawable
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import coil.transform.RoundedCornersTransformation
import coil.transition.CrossfadeTransition
import com.dalnora.lib_base.R
import com.dalnora.lib_base.base.BaseApplication
import kotlin.reflect.KClass

/**
 * The interaction source is remembered, so one instance survives recomposition. A null indication
 * removes the ripple while clicks still register.
 */
@Composable
fun Modifier.noRippleClickable(onClick: () -> Unit) = this.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)

/**
 * error defaults to placeholder, so one argument sets both, and a null for either skips that
 * drawable. cornerRadius is in pixels and defaults to 8dp converted to pixels.
 */
fun ImageView.loadImage(url: String?, placeholder: Int? = R.drawable.ic_placeholder, error: Int? = placeholder, cornerRadius: Int = dpToPx(8)) {
    // The shared loader is created once, on first use
    val imageLoader = Coil.imageLoader(context)
    val builder = ImageRequest.Builder(context)
    builder.data(url)
    builder.target(ImageViewTarget(this))
    if (placeholder != null) {
        builder.placeholder(placeholder)
    }
    // The loaded image crossfades over the placeholder for Coil's default duration.
    builder.transitionFactory(CrossfadeTransition.Factory(CrossfadeDrawable.DEFAULT_DURATION))
    if (error != null) {
        builder.error(error)
    }
    builder.diskCachePolicy(CachePolicy.ENABLED)
    // The network policy mirrors the disk policy, so both are ENABLED.
    builder.networkCachePolicy(CachePolicy.ENABLED)
    // A single transformation, so the copy is a singleton list.
    builder.transformations(arrayOf(RoundedCornersTransformation(cornerRadius.toFloat())).toList().unmodifiableListCopy())
    // enqueue returns at once, and the view receives the image later, when loading finishes.
    imageLoader.enqueue(builder.build())
}

fun AppCompatImageView.loadImageWithDefault(url: String?, cornerRadius: Int, defaultMask: Int) {
    val placeholderImageId: Int? = R.drawable.ic_placeholder
    // The same drawable serves as placeholder and error image. Bit 8 of defaultMask replaces
    // cornerRadius with 8 dp.
    loadImage(url, placeholderImageId, placeholderImageId, if ((defaultMask and 8) != 0) dpToPx(8) else cornerRadius)
}

/**
 * Adding 0.5 rounds to nearest for non-negative input, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 =
 * 5 px.
 */
fun dpToPx(dp: Int): Int = (dp * BaseApplication.mGlobalContext.resources.displayMetrics.density + 0.5F).toInt()

/**
 * Without the JvmName, this extension and the top-level dpToPx(Int) would both compile to a static
 * dpToPx(int) and clash on the JVM.
 */
@JvmName("dpToPxOf")
fun Int.dpToPx(): Int = dpToPx(this)

// Activity extensions
fun Activity.launchActivity(destinationActivity: KClass<out Activity>, action: String? = null, options: (Intent.() -> Any?)? = null) = startActivity(Intent(this, destinationActivity.java).apply {
    // A null action leaves the intent's action unset.
    action?.let { this.action = it }
    // Options run after the action is set, so they can override it.
    options?.invoke(this)
})

/**
 * This and startActivityExt are equivalent to calling launchActivity with a null action and the
 * given setup block.
 */
fun Activity.launchActivityDefault(destinationActivity: KClass<out Activity>, options: (Intent.() -> Any?)? = null) = launchActivity(destinationActivity, null, options)

fun Activity.startActivityExt(destinationActivity: KClass<out Activity>, extras: (Intent.() -> Any?)? = null) = launchActivity(destinationActivity, null, extras)

// Fragment extensions
fun Fragment.launchFromFragment(destinationActivity: KClass<out Activity>, options: (Intent.() -> Any?)? = null) {
    // requireActivity throws IllegalStateException when the fragment is not attached.
    requireActivity().launchActivity(destinationActivity, null, options)
}
