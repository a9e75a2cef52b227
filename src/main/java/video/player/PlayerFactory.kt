/*
 * Builds a new ExoPlayer with default settings on each call, with VideoActivity as its context.
 */
package video.player

import androidx.media3.exoplayer.ExoPlayer
import com.dalnora.lib_main.video.VideoActivity

class PlayerFactory(private val activity: VideoActivity) : () -> ExoPlayer {
    override fun invoke(): ExoPlayer {
        return ExoPlayer.Builder(activity).build()
    }
}
