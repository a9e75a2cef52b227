/*
 * Gives every chapter cell a 7 dp gap on its right and bottom and none on its left or top, so the
 * last column also keeps a right gap.
 */
package video.chapter

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.ext.dpToPx

class ChapterItemSpacing : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: android.view.View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
        outRect.right = 7.dpToPx()
        outRect.bottom = 7.dpToPx()
    }

}
