/*
 * Shows a three-column grid of items loaded page by page, with swipe-to-refresh, load-more and a
 * view shown while the network is unavailable. initView requests page 1, shows a placeholder
 * adapter, saves and disables the refresh and load-more flags, and stores the config with pending
 * set. The first homeData emission after that swaps in the real adapter and restores the saved
 * flags. HomeListeners reads page, adapter, homeLogic and homeBinding to start fetches. Each
 * non-empty moreData result appends items and advances page.
 */
package app.home

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.chapter.EllatiaAdapter
import app.ext.dpToPx
import com.dalnora.lib_base.base.BaseFragment
import com.dalnora.lib_main.R
import com.dalnora.lib_main.databinding.FragmentHomeBinding
import com.dalnora.lib_main.home.logic.HomeLogic
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import network.NetworkMonitor
import placeholder.RecyclerConfig
import widget.LoadMoreFooter
import widget.SpacingItemDecoration

class HomeFragment : BaseFragment<HomeLogic, FragmentHomeBinding>() {

    /**
     * Set by initView; its pending flag makes the adapter swap in initObserve run once per setup.
     */
    var recyclerConfig: RecyclerConfig? = null

    /**
     * Also read by HomeListeners to look up the clicked item by position.
     */
    val adapter = EllatiaAdapter()

    /**
     * Page of the last loaded batch: reset to 1 on refresh, increased by each non-empty load-more
     * result.
     */
    var page = 1

    // Exposes the protected logic and binding to HomeListeners.
    val homeLogic: HomeLogic
        get() = logic

    val homeBinding: FragmentHomeBinding
        get() = mBinding

    /**
     * Each listener gets its own HomeListeners, but they keep no state of their own, so all of
     * them act on this fragment's page counter. Retry hides the no-network view before reloading
     * page 1.
     */
    override fun initListener() {
        mBinding.noNetworkView.setOnRetryClickListener {
            mBinding.noNetworkView.visibility = View.GONE
            HomeListeners(this).onRefresh()
        }
        mBinding.swipeRefreshLayout.setOnRefreshListener(HomeListeners(this))
        mBinding.recyclerview.setOnLoadMoreListener(HomeListeners(this))
        mBinding.recyclerview.setOnItemClickListener(HomeListeners(this))
    }

    override fun initObserve() {
        // Runs on every homeData emission, null included, and stops the refresh spinner first so a
        // null result does not leave it spinning.
        logic.homeData.observe(this) {
            mBinding.swipeRefreshLayout.isRefreshing = false
            val config = this@HomeFragment.recyclerConfig
            // With frozen set, the flags were never saved in initView, so they are not restored
            // here.
            if (config?.pending == true) {
                val recycler = config.recycler
                recycler.adapter = config.adapter
                if (!config.frozen) {
                    recycler.setRefreshEnabled(config.refreshEnabled)
                    recycler.setLoadMoreEnabled(config.loadMoreEnabled)
                }
                config.pending = false
            }
            // A null emission keeps the current items.
            if (it != null) {
                adapter.update(it)
            }
        }

        logic.moreData.observe(this) {
            // Ends the load-more on every result, so the footer can fire again or show the no-more
            // state.
            mBinding.recyclerview.finishLoadMore()
            if (!it.isNullOrEmpty()) {
                // The page count advances only when more data arrives; null or an empty page sets
                // the footer to the no-more state instead.
                page++
                adapter.insert(it)
            } else {
                (mBinding.recyclerview.footerView as LoadMoreFooter).setState(LoadMoreFooter.STATE_NO_MORE)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        logic.fetchEllatiaList(page)
        val layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.recyclerview.layoutManager = layoutManager
        val itemDecoration = SpacingItemDecoration().apply {
            spanCount = 1
            skipCount = -1
            firstRow = 1
            spacing = 5.dpToPx()
            includeEdge = true
        }
        mBinding.recyclerview.addItemDecoration(itemDecoration)
        val config = RecyclerConfig.Builder(mBinding.recyclerview).apply {
            adapter = this@HomeFragment.adapter
            frozen = false
            pageSize = 30
            color = ContextCompat.getColor(
                mBinding.recyclerview.context, R.color.skeleton_shimmer
            )
            duration = 800
            angle = 20
        }.build()
        val recycler = config.recycler
        // The placeholder adapter stays until the next homeData emission installs config.adapter.
        recycler.setAdapter(config.placeholderAdapter)
        val isComputingLayout = recycler.isComputingLayout
        val frozen = config.frozen
        // Freezing is skipped while a layout pass is running.
        if (!isComputingLayout && frozen) {
            recycler.setLayoutFrozen(true)
        }
        // Saves the current flags for initObserve to restore, then turns refresh and load-more off
        // while the placeholder shows.
        if (!frozen) {
            config.loadMoreEnabled = recycler.isLoadMoreEnabled()
            config.refreshEnabled = recycler.refreshEnabled
            recycler.setLoadMoreEnabled(false)
            recycler.setRefreshEnabled(false)
        }
        // Marks the swap as due for the next homeData emission.
        config.pending = true
        this@HomeFragment.recyclerConfig = config
        // Shows or hides the no-network view as connectivity changes.
        lifecycleScope.launch {
            // Null states are skipped, and repeated availability values do not set the visibility
            // again.
            NetworkMonitor.instance.state
                .filterNotNull()
                .mapLatest { it.isAvailable }
                .distinctUntilChanged()
                .collect { available ->
                    mBinding.noNetworkView.visibility = if (available) View.GONE else View.VISIBLE
                }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the bar height to 50dp, converted to pixels, after the base setup.
        val params = mBinding.viewBar.layoutParams
        params.height = 50.dpToPx()
        mBinding.viewBar.layoutParams = params
    }


}
