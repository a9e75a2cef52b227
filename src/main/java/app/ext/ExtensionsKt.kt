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
import app.image.AnimatedDrawableObserver
import app.shape.CornerRadii
import app.transition.CrossFadeTransitionFactory
import app.util.toJavaClass
import app.util.unmodifiableListCopy
import com.dalnora.lib_base.R
import com.dalnora.lib_base.base.BaseApplication
import factory.ClientFactory
import kotlin.jvm.internal.ClassReference
import loader.LoaderSingleton
import request.ActionBinding
import request.RequestBuilder

@Composable
fun Modifier.noRippleClickable(onClick: () -> Unit) = this.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)

fun ImageView.loadImage(url: String?, placeholder: Int?, error: Int?, cornerRadius: Int) {
    // The shared loader is created once, on first use
    val imageLoader = LoaderSingleton.instance ?: synchronized(LoaderSingleton.lock) {
        // Checked again under the lock, so threads racing past the first check still create only
        // one client.
        LoaderSingleton.instance ?: run {
            context.applicationContext
            ClientFactory.create(context).also { LoaderSingleton.instance = it }
        }
    }
    val builder = RequestBuilder(context)
    builder.data = url
    builder.target = AnimatedDrawableObserver(this)
    builder.resolvedLifecycle = null
    builder.resolvedSizeResolver = null
    builder.resolvedScale = null
    if (placeholder != null) {
        builder.placeholderResId = placeholder
    }
    builder.transitionFactory = CrossFadeTransitionFactory(100)
    if (error != null) {
        builder.errorResId = error
    }
    builder.diskCachePolicy = ActionBinding.ENABLED
    // The network policy mirrors the disk policy, so both are ENABLED.
    builder.networkCachePolicy = builder.diskCachePolicy
    // A single transformation, so the copy is a singleton list.
    builder.transformations = arrayOf(CornerRadii(cornerRadius)).toList().unmodifiableListCopy()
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

// Activity extensions
fun Activity.launchActivity(destinationActivity: ClassReference, action: String?, options: (Intent.() -> Unit)?) = startActivity(Intent(this, destinationActivity.toJavaClass()).apply {
    // A null action leaves the intent's action unset.
    action?.let { this.action = it }
    // Options run after the action is set, so they can override it.
    options?.invoke(this)
})

/**
 * Bit 4 of defaultMask drops options.
 */
fun Activity.launchActivityDefault(destinationActivity: ClassReference, options: (Intent.() -> Unit)?, defaultMask: Int) = launchActivity(destinationActivity, null, if ((defaultMask and 4) != 0) null else options)

// Fragment extensions
fun Fragment.launchFromFragment(destinationActivity: ClassReference, options: (Intent.() -> Unit)?, defaultMask: Int) {
    val launchOptions = if ((defaultMask and 4) != 0) null else options
    // requireActivity throws IllegalStateException when the fragment is not attached.
    requireActivity().launchActivity(destinationActivity, null, launchOptions)
}
