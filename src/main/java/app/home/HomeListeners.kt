package app.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import widget.LoadMoreFooter
import widget.OnItemClickListener
import widget.OnLoadMoreListener

class HomeListeners(private val fragment: HomeFragment) : SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener, OnItemClickListener {
    override fun onRefresh() {
        // A refresh restarts paging at page 1 and ends any running load-more before refetching;
        // the callback stops the spinner.
        fragment.page = 1
        fragment.homeBinding.recyclerview.finishLoadMore()
        fragment.homeLogic.fetchEllatiaList(fragment.page) {
            fragment.homeBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onRetry() {
        (fragment.homeBinding.recyclerview.footerView as LoadMoreFooter).setState(2)
    }

}
