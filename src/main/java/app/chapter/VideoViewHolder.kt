/*
 * Holds the cover image and the VideoControllerView of an item_video page. PlayerChapterAdapter
 * attaches the shared player to the controller on every bind.
 */
package app.chapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalnora.lib_main.R
import com.dalnora.lib_main.controller.VideoControllerView

class VideoViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    val cover: ImageView = view.findViewById(R.id.ivCover)
    val controller: VideoControllerView = view.findViewById(R.id.playerController)
}
