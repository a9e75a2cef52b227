/*
 * Widens the seek bar's touch area to touches within its horizontal span and up to screenHeight
 * above or below it. Such touches are re-based into the bar's own coordinates and passed to its
 * onTouchEvent.
 */
package video.controls

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.dalnora.lib_main.controller.VideoControllerView

class SeekBarTouchListener(
    private val controller: VideoControllerView,
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (!controller.ready) return false
        val evt = event!!
        val rect = Rect()
        controller.binding.playSeekBar.getHitRect(rect)

        // Returning false for touches outside this band leaves them unconsumed by this listener.
        if (evt.y < rect.top - controller.screenHeight ||
            evt.y > rect.bottom + controller.screenHeight ||
            evt.x < rect.left ||
            evt.x > rect.right
        ) return false

        // With the bar's hit rect at left 40 and top 900, a touch at (140, 300) arrives as (100,
        // -600); the copy is recycled once the bar has handled it.
        val seekBarEvent = MotionEvent.obtain(
            evt.downTime, evt.eventTime, evt.action,
            evt.x - rect.left, evt.y - rect.top, evt.metaState
        )
        return controller.binding.playSeekBar.onTouchEvent(seekBarEvent).also { seekBarEvent.recycle() }
    }

}
