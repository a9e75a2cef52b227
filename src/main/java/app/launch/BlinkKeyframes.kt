/*
 * One-second blink keyframes: alpha stays 1 until 499 ms, then 0 until 999 ms.
 */
package app.launch

import androidx.compose.animation.core.KeyframesSpec

object BlinkKeyframes {
    val instance: KeyframesSpec.KeyframesSpecConfig<Float>.() -> Unit = {
        durationMillis = 1000
        1f at 0
        1f at 499
        0f at 500
        0f at 999
    }
}
