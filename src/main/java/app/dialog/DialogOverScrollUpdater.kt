/*
 * Sets a dialog RecyclerView's over-scroll mode according to whether its items fit on screen. A
 * view with no children or zero measured height counts as not scrollable. Otherwise the layout
 * manager's first and last completely visible positions are compared with 0 and with the adapter's
 * last index. A layout manager outside the two handled types counts as scrollable.
 */
package app.dialog

import android.view.View.OVER_SCROLL_IF_CONTENT_SCROLLS
import android.view.View.OVER_SCROLL_NEVER
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView

/**
 * 根据列表内容是否可滚动更新 MaterialDialog RecyclerView 的过度滚动模式
 */
internal object DialogOverScrollUpdater : Function1<DialogRecyclerView, Unit> {

    override operator fun invoke(view: DialogRecyclerView) {
        if (view.childCount != 0) {
            view.measuredHeight // 获取测量的高度
        }
        // Example: with 10 items and positions 0 through 9 all completely visible, both checks are
        // true and the mode becomes OVER_SCROLL_NEVER. If the last completely visible position is
        // 6, the content scrolls and the mode becomes OVER_SCROLL_IF_CONTENT_SCROLLS.
        val canScroll = if (view.childCount == 0 || view.measuredHeight == 0) {
            // 没有子view或当前view高度为0时不滚动
            false
        } else {
            // 获取适配器列表数量 - 1
            val finalPosition = view.adapter!!.itemCount - 1

            // 判断当前完全可见的最后一个条目索引是否等于数量索引最大值
            val fullyScrolledToBottom = when (val layoutManager = view.layoutManager) {
                is LinearLayoutManager ->
                    layoutManager.findLastCompletelyVisibleItemPosition() == finalPosition
                is GridLayoutManager ->
                    layoutManager.findLastCompletelyVisibleItemPosition() == finalPosition

                else -> false
            }

            // 判断当前完全可见的第一个条目索引是否为0
            val firstItemVisible = when (val layoutManager = view.layoutManager) {
                is LinearLayoutManager ->
                    layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                is GridLayoutManager ->
                    layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                else -> false
            }

            // 首尾条目都完全可见时内容无需滚动
            !fullyScrolledToBottom || !firstItemVisible
        }
        // 当允许滚动设置滚动模式为OVER_SCROLL_IF_CONTENT_SCROLLS，否则设置滚动模式为OVER_SCROLL_NEVER
        view.overScrollMode = if (canScroll) OVER_SCROLL_IF_CONTENT_SCROLLS else OVER_SCROLL_NEVER
    }

}
