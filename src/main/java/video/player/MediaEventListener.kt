/*
 * Reacts to ExoPlayer analytics events for VideoActivity. A transition whose mediaId differs from
 * the stored one only stores it. A repeat of the stored id clears it and smooth-scrolls the list
 * to the item after currentIndex. The first rendered frame dismisses the loading indicator and
 * shows the current item's cover view.
 */
package video.player

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.dalnora.lib_main.R
import com.dalnora.lib_main.video.VideoActivity

class MediaEventListener(private val activity: VideoActivity) : AnalyticsListener {
    private var currentMediaId: String = ""
    override fun onMediaItemTransition(eventTime: AnalyticsListener.EventTime, mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(eventTime, mediaItem, reason)
        // Example: transitions a, a, a first store a, then scroll and clear, then store a again.
        if (currentMediaId != mediaItem?.mediaId) {
            currentMediaId = mediaItem?.mediaId ?: ""
        } else {
            currentMediaId = ""
            activity.mBinding.recyclerview.smoothScrollToPosition(activity.currentIndex + 1)
        }
    }

    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
        super.onRenderedFirstFrame(eventTime, output, renderTimeMs)
        val itemView = activity.currentView ?: return
        itemView.findViewById<ImageView>(R.id.ivCover)
        val coverView = itemView.findViewById<FrameLayout>(R.id.video_cover_view)
        activity.dismissVideoLoading()
        coverView.isVisible = true
    }
}
