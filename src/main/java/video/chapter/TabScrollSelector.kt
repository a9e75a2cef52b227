/*
 * Scrolls the chapter grid to the first item of a page when its tab is selected or tapped again.
 */
package video.chapter

import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout

class TabScrollSelector(
    private val layoutManager: GridLayoutManager,
    private val dialog: ChapterDialog,
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        // Tab 2 with pageSize 30 jumps to item 60, the first chapter of the third page.
        layoutManager.scrollToPositionWithOffset(position * dialog.pageSize, dialog.pageSize)
    }

    /**
     * Handling reselection lets a tap on the current tab return the grid to that page's start
     * after the user has scrolled within it.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        val position = tab.position
        // Same scroll as in onTabSelected.
        layoutManager.scrollToPositionWithOffset(position * dialog.pageSize, dialog.pageSize)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

}
