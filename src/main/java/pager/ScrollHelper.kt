/*
 * Tracks which pager page is current and tells host when that changes. The owner wires
 * recyclerView, snap and host; scrollListener calls activateSnapView whenever scrolling settles,
 * and ChildAttachListener calls it for the first layout or after a jump. activeView and
 * activePosition keep the current page between calls.
 */
package pager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Finds the page the snap helper settled on and reports it to [host] as the current one.
 */
class ScrollHelper {
    var recyclerView: RecyclerView? = null
    var attachListener: ChildAttachListener? = null
    var host: ActiveListener? = null
    var snap: SnapHelper? = null

    /** 已请求激活, 尚未完成 */
    var pending: Boolean = false

    /** scrollToPosition 之后没有 IDLE 事件, 由下一个 attach 的页面触发激活 */
    var programmaticScroll: Boolean = false

    var activeView: View? = null
    var activePosition: Int = RecyclerView.NO_POSITION

    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                activateSnapView()
            }
        }
    }

    /**
     * 停止滚动后: 吸附的页面若不是当前页, 先取消旧页再激活新页
     */
    fun activateSnapView() {
        val recycler = recyclerView
        val layoutManager = recycler?.layoutManager
        val view = layoutManager?.let { snap?.findSnapView(it) }
        val position = view?.let { recycler.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
        // Example: a short drag that settles back on page 3 finds the same view at position 3 and
        // reports nothing.
        if (position == RecyclerView.NO_POSITION || (view == activeView && position == activePosition)) {
            pending = false
            return
        }
        val oldView = activeView
        val oldPosition = activePosition
        if (oldView != null) {
            // The old page is told first, then setActive also receives it; on a first activation
            // setActive gets null and NO_POSITION as the old page.
            host?.disActive(oldView, oldPosition)
        }
        activeView = view
        activePosition = position
        host?.setActive(view, position, oldView, oldPosition)
    }
}
