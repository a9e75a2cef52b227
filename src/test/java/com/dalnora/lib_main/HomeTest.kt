/*
 * Runs MainActivity with its HomeFragment against the local backend and checks the home list: the
 * first page of 12 series, cover loading and the tap into the player, load-more to the end and
 * pull-to-refresh back to page one, and the skeleton with its no-network banner when the server
 * cannot be reached. The helpers launch the activity, wait for row counts and perform a real drag
 * gesture.
 */
package com.dalnora.lib_main

import android.content.Context
import android.net.ConnectivityManager
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import app.chapter.EllatiaViewHolder
import app.home.HomeFragment
import coil.Coil
import coil.drawable.CrossfadeDrawable
import com.dalnora.lib_base.widget.recyclerview.skeleton.ShimmerLayout
import com.dalnora.lib_main.video.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.job
import widget.LoadMoreFooter
import java.net.ServerSocket

class HomeTest : AppTest() {

    private fun launchHome(): Pair<MainActivity, HomeFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    private fun HomeFragment.firstRow() = homeBinding.recyclerview.findViewHolderForAdapterPosition(0) as? EllatiaViewHolder

    /**
     * The RecyclerView's adapter holds one extra row, the footer, so 12 series mean 13 rows there
     * and both counts must agree.
     */
    private fun HomeFragment.awaitRows(count: Int) =
        waitUntil("$count rows") { adapter.itemCount == count && homeBinding.recyclerview.adapter?.itemCount == count + 1 }

    /**
     * A finger dragging the list down from its top. Robolectric draws no frames, so the end of the spinner's
     * animation (where SwipeRefreshLayout calls its refresh listener) is delivered here, as a drawn frame would.
     */
    private fun HomeFragment.pullToRefresh() {
        val layout = homeBinding.swipeRefreshLayout
        val x = layout.width / 2f
        val t = SystemClock.uptimeMillis()
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20f, 0))
        for (i in 1..10) {
            // Ten moves of 40 px every 20 ms drag 400 px from y 20 to 420; isRefreshing afterwards
            // shows the drag passed the refresh threshold.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 20f + i * 40, 0))
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 420f, 0))
        assertTrue(layout.isRefreshing)
        val spinner = (0 until layout.childCount).map(layout::getChildAt).first { it is ImageView }
        // onAnimationEnd is a protected View method, so it is looked up on View and made
        // accessible before being called on the spinner.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    @Test
    fun seriesListShowsAndATapOpensThePlayer() {
        // A memory-cache hit would be set without the crossfade the test waits for below.
        Coil.imageLoader(RuntimeEnvironment.getApplication()).memoryCache?.clear() // no cover from an earlier test
        val (activity, home) = launchHome()
        home.awaitRows(12)
        waitUntil("first row") { home.firstRow() != null }
        val row = home.firstRow()!!
        assertEquals("归来的千金", row.title.text.toString())
        // The image loader fades from the plain placeholder to the cover fetched from the server.
        waitUntil("cover") { row.cover.drawable is CrossfadeDrawable }
        val fade = row.cover.drawable as CrossfadeDrawable
        val placeholder = (activity.getDrawable(R.drawable.default_background) as BitmapDrawable).bitmap
        // assertSame works because drawables from one resource share the decoded bitmap, so the
        // start layer is the placeholder itself and the end layer is a different bitmap.
        assertSame(placeholder, (fade.start as BitmapDrawable).bitmap)
        assertNotSame(placeholder, (fade.end as BitmapDrawable).bitmap)

        row.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, intent.component?.className)
        assertEquals("101", intent.getStringExtra("ellatia_id"))
    }

    @Test
    fun loadMoreToTheEndThenRefreshStartsAtPageOne() {
        val (_, home) = launchHome()
        val list = home.homeBinding.recyclerview
        val footer = list.footerView as LoadMoreFooter
        home.awaitRows(12)

        list.scrollBy(0, 100_000)
        home.awaitRows(14)
        assertEquals(2, home.page)
        // A scroll at the very end moves nothing, so the list first backs up 100 px so the next
        // scroll reaches the end again and asks for more.
        list.scrollBy(0, -100)
        list.scrollBy(0, 100_000)
        waitUntil("end of the list") { footer.currentState == LoadMoreFooter.STATE_NO_MORE }
        // The extra request at the end adds no rows and leaves the page counter at 2.
        assertEquals(2, home.page)
        assertEquals(14, home.adapter.itemCount)

        list.scrollToPosition(0)
        // One looper pass so the jump to the top is laid out before the drag starts.
        waitUntil { true }
        home.pullToRefresh()
        home.awaitRows(12)
        waitUntil("spinner stops") { !home.homeBinding.swipeRefreshLayout.isRefreshing }
        assertEquals(1, home.page)
        assertEquals(LoadMoreFooter.STATE_IDLE, footer.currentState)

        list.scrollBy(0, 100_000)
        home.awaitRows(14)
        assertEquals(2, home.page)
    }

    @Test
    fun unreachableServerKeepsTheSkeletonAndRetryLoads() {
        // Opening and closing a socket on a free port gives an address where connections are
        // refused.
        val closed = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}/" }
        System.setProperty("api.base.url", closed)
        try {
            val (activity, home) = launchHome()
            val list = home.homeBinding.recyclerview
            val banner = home.homeBinding.noNetworkView
            waitUntil("skeleton") { list.childCount > 0 }
            assertTrue(list.getChildAt(0) is ShimmerLayout)
            // While the skeleton shows, pull-to-refresh is off and the banner stays hidden, since
            // the network itself is still up.
            assertFalse(home.homeBinding.swipeRefreshLayout.isEnabled)
            assertEquals(View.GONE, banner.visibility)

            val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivity.activeNetwork!!
            // AppTest clears NetworkMonitor's instance, so this application's monitor registered
            // its own callback here; onLost marks it unavailable and the banner appears.
            shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
            waitUntil("no-network view") { banner.visibility == View.VISIBLE }
            waitUntil("failed first load") { home.homeLogic.viewModelScope.coroutineContext.job.children.none { it.isActive } }
            // The failed first load leaves the skeleton in place instead of an empty list.
            assertTrue(list.getChildAt(0) is ShimmerLayout)

            System.setProperty("api.base.url", server.baseUrl)
            banner.findViewById<View>(R.id.btn_retry).performClick()
            // The retry tap hides the banner at once, before any reply arrives.
            assertEquals(View.GONE, banner.visibility)
            home.awaitRows(12)
            assertTrue(home.homeBinding.swipeRefreshLayout.isEnabled)
        } finally {
            System.setProperty("api.base.url", server.baseUrl)
        }
    }
}
