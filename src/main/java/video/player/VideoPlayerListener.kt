/*
 * Forwards player events to whichever VideoControllerView activity.controllerListener holds when
 * each event arrives, and does nothing while it is null. State changes are passed on to the
 * controller. Errors mark it not ready and disable its seek bar. Play and pause changes switch the
 * play button and reset the seek bar drawables.
 */
package video.player

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.dalnora.lib_main.R
import com.dalnora.lib_main.controller.VideoControllerView
import com.dalnora.lib_main.video.VideoActivity

class VideoPlayerListener(private val activity: VideoActivity) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        (activity.controllerListener as VideoControllerView?)?.onPlaybackStateChanged(playbackState)
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        (activity.controllerListener as VideoControllerView?)?.also {
            it.ready = false
            it.binding.playSeekBar.isEnabled = false
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        (activity.controllerListener as VideoControllerView?)?.apply {
            // While playing, the play button is hidden. When paused, it shows the play icon and
            // the whole controller is made visible. Both branches reapply the same progress and
            // thumb drawables.
            if (playWhenReady) {
                binding.playBtn.isVisible = false
                val drawable = ContextCompat.getDrawable(binding.playSeekBar.context, R.drawable.icon_seekbar_progress)
                binding.playSeekBar.progressDrawable = drawable
                val thumb = ContextCompat.getDrawable(binding.playSeekBar.context, R.drawable.icon_seekbar_thumb)
                binding.playSeekBar.thumb = thumb
            } else {
                binding.playBtn.setImageResource(R.mipmap.miyou_svg_shipin_bofang)
                binding.playBtn.isVisible = true
                val drawable = ContextCompat.getDrawable(binding.playSeekBar.context, R.drawable.icon_seekbar_progress)
                binding.playSeekBar.progressDrawable = drawable
                val thumb = ContextCompat.getDrawable(binding.playSeekBar.context, R.drawable.icon_seekbar_thumb)
                binding.playSeekBar.thumb = thumb
                setControllerVisibility(View.VISIBLE)
            }
        }
    }
}
