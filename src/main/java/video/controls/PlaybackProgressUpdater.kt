/*
 * Polls the player once a second while the given scope is active and copies its duration and
 * position, both in milliseconds, into the controller's seek bar.
 */
package video.controls

import androidx.media3.exoplayer.ExoPlayer
import com.dalnora.lib_main.controller.VideoControllerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PlaybackProgressUpdater(
    private val controller: VideoControllerView,
    private val player: ExoPlayer,
) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            // Updates are skipped while PlaybackSeekListener has flagged a drag, so the thumb is
            // not pulled away from the user's finger.
            if (!controller.seekbarDragging) {
                val position = player.currentPosition
                val duration = player.duration
                controller.binding.playSeekBar.max = duration.toInt()
                controller.binding.playSeekBar.progress = position.toInt()
            }
            delay(1000L)
        }
    }
}
