/*
 * Routes refresh, load-more, item-click and footer-retry events from the home list to the
 * fragment's logic and views. Refresh resets page to 1. Load-more asks for page + 1 and leaves the
 * increment to the moreData observer, so a failed request does not skip a page.
 */
package app.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.launchFromFragment
import app.json.MultiActionLambda
import com.dalnora.lib_main.video.VideoActivity
import widget.LoadMoreFooter
import widget.OnItemClickListener
import widget.OnLoadMoreListener

class HomeListeners(private val fragment: HomeFragment) : SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener, OnItemClickListener {
    override fun onRefresh() {
        fragment.page = 1
        // Ends any load-more in progress before the list is reloaded from page 1.
        fragment.homeBinding.recyclerview.finishLoadMore()
        // The lambda clears the spinner on this path as well as the homeData observer.
        fragment.homeLogic.fetchEllatiaList(fragment.page) {
            fragment.homeBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onLoadMore() {
        // The next page goes to moreData; a failed request ends the load so a later scroll retries.
        fragment.homeLogic.fetchLastColumn(fragment.page + 1) {
            fragment.homeBinding.recyclerview.finishLoadMore()
        }
    }

    override fun onItemClick(position: Int) {
        // Positions outside the list are ignored.
        val ellatia = fragment.adapter.playlets.getOrNull(position) ?: return
        fragment.launchFromFragment(VideoActivity::class, MultiActionLambda(ellatia, 11))
    }

    /**
     * A footer retry marks the list as having no more items instead of sending a new request.
     */
    override fun onRetry() {
        (fragment.homeBinding.recyclerview.footerView as LoadMoreFooter).setState(LoadMoreFooter.STATE_NO_MORE)
    }

}
