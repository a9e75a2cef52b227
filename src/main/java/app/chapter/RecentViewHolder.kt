/*
 * Holds the four views of an item_recent row that RecentAdapter fills. Each findViewById result
 * goes into a non-null property, so a missing id makes construction throw.
 */
package app.chapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnora.lib_main.R
import com.google.android.material.imageview.ShapeableImageView

class RecentViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    val cover : ShapeableImageView = view.findViewById(R.id.ivCover)
    val title : TextView = view.findViewById(R.id.tvTitle)
    /**
     * Bound to tvDesc, the same id EllatiaViewHolder uses for its subtitle.
     */
    val chapterNum : TextView = view.findViewById(R.id.tvDesc)
    val updateStatus : TextView = view.findViewById(R.id.tvDesc2)
}
