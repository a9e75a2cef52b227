/*
 * Keeps the chapter dialog's tab strip in step with the grid: on each scroll it maps the last
 * fully visible item to its page and moves the tab indicator there.
 */
package video.chapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager

class ChapterScrollSync(
    private val layoutManager: GridLayoutManager,
    private val dialog: ChapterDialog,
) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val tabPosition: Int
        // Covers the first row and the -1 returned when no item is completely visible; otherwise
        // item 47 maps to tab 47 / 30 = 1.
        if (lastVisibleItemPosition < dialog.columnCount) {
            tabPosition = 0
        } else {
            tabPosition = lastVisibleItemPosition / dialog.pageSize
        }
        dialog.mBinding.tabLayout.setScrollPosition(tabPosition, 0f, true, true)
    }

}
