package app.chapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView

/**
 * Each id must exist in chapter_ellatia_item. Otherwise the null from findViewById fails the
 * non-null property and construction throws.
 */
class EllatiaViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    val cover : ShapeableImageView = view.findViewById(R.id.im_cover)
    val title : TextView = view.findViewById(R.id.tv_title)
    val subtitle : TextView = view.findViewById(R.id.tv_subtitle)
}
