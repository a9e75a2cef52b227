/*
 * Splits spacing between neighbouring grid columns so every gap comes out equal: each column's
 * left and right offsets depend on its index, and rows are counted from zero after skipCount
 * leading items.
 */
package widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing. Positions below skipCount and the load-more footer get none; firstRow 1 also
 * puts spacing above the first row when includeEdge is set.
 */
class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    var spanCount = 1
    var skipCount = -1
    var firstRow = 0
    var spacing = 0
    var includeEdge = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (view is LoadMoreFooter || position < 0 || position < skipCount) {
            return
        }
        // With skipCount 2 and spanCount 3, position 5 becomes index 3, column 0 of the second
        // row.
        val index = if (skipCount > 0) position - skipCount else position
        val column = index % spanCount
        if (includeEdge) {
            // Example: spacing 30 and spanCount 3 give columns 0, 1, 2 left offsets 30, 20, 10 and
            // right offsets 10, 20, 30, so every gap sums to 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (index < spanCount && firstRow == 1) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (index >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
