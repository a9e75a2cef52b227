/*
 * Drives the controller's seek bar during a user drag. While the bar is dragged, it swaps in the
 * active drawables and shows a position / duration tip in place of the title. On release, it seeks
 * the player, starts playback if paused, restores the normal drawables and hides the tip. The
 * seekbarDragging flag it sets is what PlaybackProgressUpdater checks, and progress is in
 * milliseconds, matching what that updater writes.
 */
package video.controls

import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.dalnora.lib_main.R
import com.dalnora.lib_main.controller.VideoControllerView

class PlaybackSeekListener(
    private val controller: VideoControllerView,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
    ) {
        if (!controller.ready) return
        controller.seekbarUser = fromUser
        val player = controller.player ?: return
        // Progress and duration are milliseconds, so a progress of 125000 gives since = 125, shown
        // below as 02:05.
        val since = progress / 1000
        val max = (player.duration / 1000).toInt()

        if (fromUser) {
            val playSeekBar = controller.binding.playSeekBar
            val drawableSeekProgress = ContextCompat.getDrawable(playSeekBar.context, R.drawable.drawable_seek_progress)
            val drawableSeekThumb = ContextCompat.getDrawable(playSeekBar.context, R.drawable.drawable_seek_thumb)
            playSeekBar.setProgressDrawable(drawableSeekProgress)
            playSeekBar.setThumb(drawableSeekThumb)

            controller.binding.llSeekbarTip.setVisibility(View.VISIBLE)
            controller.binding.llTitleParent.setVisibility(View.GONE)

            // Minutes are not capped at 59, so a position of 6000 seconds shows as 100:00.
            controller.binding.tvSeekbarTip.setText(String.format("%02d:%02d", since / 60, since % 60) + " /")
            controller.binding.tvSeekbarTip2.setText(" " + String.format("%02d:%02d", max / 60, max % 60))
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        controller.seekbarDragging = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // The flags are cleared before the ready check, so a release while the controller is not
        // ready still ends the drag and lets the progress updater resume.
        controller.seekbarUser = false
        controller.seekbarDragging = false
        if (!controller.ready) return
        // The bar's progress is already in milliseconds, so it is passed to seekTo unchanged.
        controller.player?.seekTo(seekBar.progress.toLong())
        if (controller.player?.isPlaying == false) {
            controller.player?.play()
        }
        val playSeekBar = controller.binding.playSeekBar
        val drawableSeekProgress = ContextCompat.getDrawable(playSeekBar.context, R.drawable.drawable_seek_progress_n)
        val drawableSeekThumb = ContextCompat.getDrawable(playSeekBar.context, R.drawable.drawable_seek_thumb_n)
        playSeekBar.setProgressDrawable(drawableSeekProgress)
        playSeekBar.setThumb(drawableSeekThumb)
        controller.binding.llSeekbarTip.setVisibility(View.GONE)
        controller.setControllerVisibility(View.GONE)
        controller.showControllerTemporarily()
    }

}
