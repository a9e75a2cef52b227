/*
 * Adds paged loading to a RecyclerView. setAdapter wraps the caller's adapter in FooterAdapter,
 * which adds footerView as an extra last row and forwards the caller's change notices. A downward
 * scroll that brings the footer row into view sets loading, moves a LoadMoreFooter to its loading
 * state and calls onLoadMore. The loading flag blocks further calls until finishLoadMore clears
 * it. Row clicks are wired at bind time and report the row's position, which equals the caller's
 * position because the footer comes last.
 */
package com.dalnora.lib_base.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import widget.LoadMoreFooter
import widget.OnItemClickListener
import widget.OnLoadMoreListener

/**
 * RecyclerView with a load-more footer after the adapter's rows. Scrolling to the end calls
 * OnLoadMoreListener.onLoadMore once, until finishLoadMore; the footer's no-more state stops it.
 * Refresh itself is the parent SwipeRefreshLayout's; refreshEnabled switches that parent.
 */
class RefreshRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * This property is public and can be replaced. Only a LoadMoreFooter gets state changes and
     * the retry hook; any other view is just shown as the last row. The retry lambda reads
     * loadMoreListener when tapped, so a listener set later still receives it.
     */
    var footerView: View = LoadMoreFooter(context).also { footer ->
        footer.onRetry = { loadMoreListener?.onRetry() }
    }

    private var loadMoreListener: OnLoadMoreListener? = null
    private var itemClickListener: OnItemClickListener? = null
    private var loadMoreEnabled = true
    private var loading = false

    /**
     * Reports true when the parent is not a SwipeRefreshLayout, and in that case setRefreshEnabled
     * does nothing.
     */
    val refreshEnabled: Boolean
        get() = (parent as? SwipeRefreshLayout)?.isEnabled ?: true

    fun setRefreshEnabled(enabled: Boolean) {
        (parent as? SwipeRefreshLayout)?.isEnabled = enabled
    }

    fun isLoadMoreEnabled(): Boolean = loadMoreEnabled

    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        loadMoreListener = listener
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /**
     * Ends a running load and puts the footer back to idle; set the no-more state afterwards.
     */
    fun finishLoadMore() {
        loading = false
        (footerView as? LoadMoreFooter)?.setState(LoadMoreFooter.STATE_IDLE)
    }

    /**
     * Every adapter set through this view, and so whatever getAdapter returns, is a FooterAdapter;
     * a null adapter stays null.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter?.let { FooterAdapter(it) })
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val listener = loadMoreListener ?: return
        if (dy <= 0 || !loadMoreEnabled || loading) {
            return
        }
        val footer = footerView as? LoadMoreFooter
        if (footer?.currentState == LoadMoreFooter.STATE_NO_MORE) {
            return
        }
        // GridLayoutManager is a LinearLayoutManager, so grids pass this check; other layout
        // managers never trigger loading.
        val manager = layoutManager as? LinearLayoutManager ?: return
        val count = adapter?.itemCount ?: 0
        // count includes the footer, so count > 1 needs at least one real row. For example, 10
        // rows give count 11, and loading starts once position 10, the footer, is visible.
        if (count > 1 && manager.findLastVisibleItemPosition() >= count - 1) {
            loading = true
            footer?.setState(LoadMoreFooter.STATE_LOADING)
            listener.onLoadMore()
        }
    }

    private class FooterHolder(view: View) : ViewHolder(view)

    /**
     * Wraps the caller's adapter and adds the footer as the last row. Change notices of the wrapped
     * adapter are passed on.
     */
    @Suppress("UNCHECKED_CAST")
    private inner class FooterAdapter(adapter: Adapter<*>) : Adapter<ViewHolder>() {
        private val inner = adapter as Adapter<ViewHolder>

        init {
            inner.registerAdapterDataObserver(object : AdapterDataObserver() {
                override fun onChanged() = notifyDataSetChanged()
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                    notifyItemRangeChanged(positionStart, itemCount)
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                    notifyItemRangeChanged(positionStart, itemCount, payload)
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                    notifyItemRangeInserted(positionStart, itemCount)
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                    notifyItemRangeRemoved(positionStart, itemCount)
                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
                    notifyItemMoved(fromPosition, toPosition)
            })
        }

        /**
         * One more than the wrapped count, so an empty wrapped adapter still shows the footer
         * alone at position 0.
         */
        override fun getItemCount(): Int = inner.itemCount + 1

        override fun getItemViewType(position: Int): Int =
            if (position == inner.itemCount) TYPE_FOOTER else inner.getItemViewType(position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (viewType != TYPE_FOOTER) {
                return inner.onCreateViewHolder(parent, viewType)
            }
            (footerView.parent as? ViewGroup)?.removeView(footerView)
            footerView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            return FooterHolder(footerView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder is FooterHolder) {
                return
            }
            inner.onBindViewHolder(holder, position)
            // A listener set after a row was bound only reaches that row once it is bound again.
            val listener = itemClickListener ?: return
            holder.itemView.setOnClickListener {
                val adapterPosition = holder.bindingAdapterPosition
                if (adapterPosition != NO_POSITION) {
                    listener.onItemClick(adapterPosition)
                }
            }
        }

        override fun onViewRecycled(holder: ViewHolder) {
            if (holder !is FooterHolder) {
                inner.onViewRecycled(holder)
            }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            val manager = recyclerView.layoutManager
            // This runs when the adapter is set, so the layout manager must be assigned before
            // setAdapter. The lookup replaces any existing one and gives every non-footer item one
            // span.
            if (manager is GridLayoutManager) {
                // The footer takes a whole row of a grid.
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        if (getItemViewType(position) == TYPE_FOOTER) manager.spanCount else 1
                }
            }
        }
    }

    private companion object {
        /**
         * The caller's adapter must not use this view type itself, or that row would be created
         * and spanned as the footer.
         */
        const val TYPE_FOOTER = Int.MIN_VALUE + 1
    }
}
