/*
 * Neither callback carries a page or state; implementers decide what to load.
 */
package widget

/**
 * Load-more callbacks of RefreshRecyclerView: onLoadMore when the list is scrolled to its end,
 * onRetry when the failed footer is tapped.
 */
interface OnLoadMoreListener {
    fun onLoadMore()

    fun onRetry()
}
