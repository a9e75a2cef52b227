package app.chapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnora.lib_main.R
import com.google.android.material.imageview.ShapeableImageView

/**
 * Each id must exist in item_home. Otherwise the null from findViewById fails the
 * non-null property and construction throws.
 */
class EllatiaViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    val cover : ShapeableImageView = view.findViewById(R.id.ivCover)
    val title : TextView = view.findViewById(R.id.tvTitle)
    val subtitle : TextView = view.findViewById(R.id.tvDesc)
}
