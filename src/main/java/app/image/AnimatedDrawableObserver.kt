/*
 * Keeps an ImageView's animated drawable running only between lifecycle start and stop. onStart
 * and onStop flip started and reapply it. replaceDrawable stops the old animation before the swap,
 * so the new drawable follows the same flag.
 */
package app.image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AnimatedDrawableObserver(
    private val imageView: ImageView
) : DefaultLifecycleObserver {
    private var started: Boolean = false

    fun updateAnimation() {
        (imageView.drawable as? Animatable)?.let {
            if (started) it.start() else it.stop()
        }
    }

    fun replaceDrawable(drawable: Drawable?) {
        (imageView.drawable as? Animatable)?.stop()
        imageView.setImageDrawable(drawable)
        updateAnimation()
    }

    /**
     * Equality and hash follow the ImageView, so two observers of one view count as the same
     * observer, for example in a set.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is AnimatedDrawableObserver && imageView == other.imageView)
    }

    override fun hashCode(): Int {
        return imageView.hashCode() // 基于 ImageView 的唯一性
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }
}
