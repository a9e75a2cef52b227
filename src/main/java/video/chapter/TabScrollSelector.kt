package video.chapter

import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout

class TabScrollSelector(
    private val layoutManager: GridLayoutManager,
    private val dialog: ChapterDialog,
) : TabLayout.OnTabSelectedListener {

    override fun a(tab: TabLayout.Tab) {
        val position = tab.c
        // Scrolls to the page's first chapter, placed 30 px from the top. For example, tab index 2
        // goes to item 60.
        layoutManager.scrollToPositionWithOffset(position * dialog.pageSize, dialog.pageSize)
    }

    override fun b(tab: TabLayout.Tab) {
        val position = tab.c
        // Same scroll as in a.
        layoutManager.scrollToPositionWithOffset(position * dialog.pageSize, dialog.pageSize)
    }

    override fun c(tab: TabLayout.Tab) {
    }

}
