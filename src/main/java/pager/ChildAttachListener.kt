/*
 * Turns attach and detach events into ScrollHelper state: an attach while the list is idle and no
 * activation is pending posts activateSnapView and consumes programmaticScroll, and detaching the
 * current page reports it lost and clears it.
 */
package pager

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Activates the first page once the list arrives, and the target page after a scrollToPosition (which
 * ends without an IDLE scroll state). A current page leaving the window stops being current.
 */
class ChildAttachListener(
    val scrollHelper: ScrollHelper,
    val recyclerView: RecyclerView,
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        if (scrollHelper.pending || recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        if (scrollHelper.activeView == null || scrollHelper.programmaticScroll) {
            scrollHelper.pending = true
            scrollHelper.programmaticScroll = false
            // 等布局完成后再找吸附的页面
            recyclerView.post { scrollHelper.activateSnapView() }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        if (view == scrollHelper.activeView) {
            // The host hears the old position before it is reset; with activeView null again, the
            // next idle attach can schedule a fresh activation.
            scrollHelper.host?.disActive(view, scrollHelper.activePosition)
            scrollHelper.activeView = null
            scrollHelper.activePosition = RecyclerView.NO_POSITION
        }
    }
}
