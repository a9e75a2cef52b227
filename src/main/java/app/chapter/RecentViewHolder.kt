package app.chapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView

class RecentViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    val cover : ShapeableImageView = view.findViewById(R.id.im_cover)
    val title : TextView = view.findViewById(R.id.tv_title)
    /**
     * Bound to tv_subtitle, the same id EllatiaViewHolder uses for its subtitle.
     */
    val chapterNum : TextView = view.findViewById(R.id.tv_subtitle)
    val updateStatus : TextView = view.findViewById(R.id.tv_update_status)
}
