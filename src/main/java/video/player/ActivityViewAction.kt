/*
 * Performs an activity action chosen by mode: 0 finishes VideoActivity and returns Unit, and any
 * other value returns a newly inflated PlayerView.
 */
package video.player

import android.view.View
import androidx.media3.ui.PlayerView
import com.dalnora.lib_main.R
import com.dalnora.lib_main.video.VideoActivity

class ActivityViewAction(private val activity: VideoActivity, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                activity.finish()
            }

            else -> {
                return View.inflate(activity, R.layout.view_video_play, null) as PlayerView
            }
        }
        return Unit
    }
}
