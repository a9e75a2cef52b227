package video.player

import android.widget.FrameLayout
import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import app.chapter.VideoViewHolder
import com.dalnora.lib_base.bean.VideoUrl
import com.dalnora.lib_main.R
import com.dalnora.lib_main.controller.VideoControllerView
import com.dalnora.lib_main.video.VideoActivity

class PlaybackUrlCallback(private val activity: VideoActivity) : (Any?) -> Unit {
    /** The one player listener; it forwards to whichever controller controllerListener holds. */
    private val playerListener = VideoPlayerListener(activity)

    override fun invoke(value: Any?) {
        val data = value as? VideoUrl ?: return
        val itemView = activity.currentView
        val coverView = itemView?.findViewById<FrameLayout>(R.id.video_cover_view)
        val controller = itemView?.findViewById<VideoControllerView>(R.id.playerController)
        (activity.playerView?.parent as FrameLayout?)?.removeView(activity.playerView)
        coverView?.removeAllViews()
        coverView?.addView(activity.playerView)
        // A new queue holds only this URL (changing the one the player holds races its playback
        // thread and can leave it ended); a null URL becomes an empty string.
        activity.mediaSourceQueue = ConcatenatingMediaSource()
        activity.mediaSourceQueue.addMediaSource(activity.getMediaSource(data.url ?: "", data.chapterId))
        activity.exoPlayer.setMediaSource(activity.mediaSourceQueue)
        activity.exoPlayer.prepare()
        activity.exoPlayer.play()
        // The queue's only item is at index 0, whatever the chapter's list position.
        activity.exoPlayer.seekToDefaultPosition(0)
        // Removed first, so each URL leaves the player with one listener, not one more.
        activity.exoPlayer.removeListener(playerListener)
        activity.exoPlayer.addListener(playerListener)
        // Throws when currentView is null or has no playerController.
        activity.controllerListener = controller!! // 传递事件

        // mAdapter must already be initialised here
        activity.mAdapter
        (activity.mBinding.recyclerview.findViewHolderForAdapterPosition(activity.currentIndex) as? VideoViewHolder)?.controller?.showControllerTemporarily()
    }
}
