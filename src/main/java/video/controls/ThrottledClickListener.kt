/*
 * Drops clicks that come within 500 ms of the last accepted one. An accepted click either toggles
 * the video controller's playback and controls or, depending on mode, runs target as a no-argument
 * function. The timestamp lives in a Ref.LongRef, so listeners built on the same ref throttle one
 * another.
 */
package video.controls

import android.view.View
import com.dalnora.lib_main.controller.VideoControllerView
import kotlin.jvm.internal.Ref

class ThrottledClickListener(
    private val lastClickTime: Ref.LongRef,
    private val target: Any,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            // mode 0 toggles playback of the controller; any other mode runs target as a callback
            0 -> {
                val currentTime = System.currentTimeMillis()
                // The time is stored only when a click is accepted: clicks at 1000 and 1300 ms run
                // once, and a third at 1600 ms runs again.
                if (currentTime - lastClickTime.element >= 500) {
                    val controller = target as VideoControllerView
                    // While ready and playing, a tap shows the controls when llBackParent is gone
                    // and pauses otherwise; when not ready or not playing, a tap starts playback
                    // and hides the controls.
                    if (controller.ready && controller.player?.isPlaying == true) {
                        if (controller.binding.llBackParent.visibility == View.GONE) {
                            controller.setControllerVisibility(View.VISIBLE)
                            controller.showControllerTemporarily()
                        } else {
                            controller.player?.pause()
                        }
                    } else {
                        controller.player?.play()
                        controller.setControllerVisibility(View.GONE)
                    }
                    lastClickTime.element = currentTime
                }
            }
            else -> {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime.element >= 500) {
                    (target as Function0<*>).invoke()
                    lastClickTime.element = currentTime
                }
            }
        }
    }

}
