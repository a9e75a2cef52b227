/*
 * Draws a moving highlight over its children. startShimmerAnimation creates a repeating 0..1
 * animator whose value becomes offset and triggers a redraw, and dispatchDraw paints a gradient
 * band at that offset inside a separate layer. The started flag survives detaching, so the
 * animator is dropped on detach and recreated on the next attach. Colour and angle are read on
 * every frame, while the duration only applies to an animator created afterwards.
 */
package com.dalnora.lib_base.widget.recyclerview.skeleton

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Skeleton container: while started, a band of the shimmer colour, tilted by the shimmer angle,
 * sweeps across the drawn parts of its children once per duration.
 */
class ShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var shimmerColor = Color.parseColor("#FFE8E8E8")
    private var shimmerDuration = 1000
    private var shimmerAngle = 20
    private var started = false
    private var animator: ValueAnimator? = null
    private var offset = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }

    init {
        setWillNotDraw(false)
    }

    fun setShimmerColor(color: Int) {
        shimmerColor = color
    }

    fun setShimmerAnimationDuration(duration: Int) {
        shimmerDuration = duration
    }

    fun setShimmerAngle(angle: Int) {
        shimmerAngle = angle
    }

    fun startShimmerAnimation() {
        started = true
        // Called while detached, it only records the request, and onAttachedToWindow starts it
        // later; a running animator is never duplicated.
        if (animator != null || !isAttachedToWindow) {
            return
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = shimmerDuration.toLong()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                offset = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (started) {
            startShimmerAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (animator == null || width == 0) {
            super.dispatchDraw(canvas)
            return
        }
        // The children go into a separate layer so SRC_ATOP paints the band only over their drawn
        // pixels.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.dispatchDraw(canvas)
        val band = width / 2f
        // The band moves from just off the left edge to just off the right. For example, width 400
        // gives band 200, and left is -200 at offset 0, 100 at 0.5 and 400 at 1.
        val left = -band + (width + band) * offset
        paint.shader = LinearGradient(
            left, 0f, left + band, 0f,
            intArrayOf(Color.TRANSPARENT, shimmerColor, Color.TRANSPARENT), null, Shader.TileMode.CLAMP
        )
        canvas.rotate(shimmerAngle.toFloat(), width / 2f, height / 2f)
        // Oversized so the rotated rectangle still covers the whole view.
        canvas.drawRect(-width.toFloat(), -height.toFloat(), width * 2f, height * 2f, paint)
        canvas.restoreToCount(layer)
    }
}
