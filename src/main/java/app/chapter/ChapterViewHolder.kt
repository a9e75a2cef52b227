package app.chapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalnora.lib_main.R

/**
 * Only the number and container are exposed. The lock icon is kept private.
 */
class ChapterViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    val chapterNumber: TextView = view.findViewById(R.id.tv_chapter_num)
    val container: ConstraintLayout = view.findViewById(R.id.con_chapter_container)
    private val lock: ImageView = view.findViewById(R.id.iv_lock)
}
