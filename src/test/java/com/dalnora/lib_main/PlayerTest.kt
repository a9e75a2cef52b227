/*
 * open builds VideoActivity from an intent filled by a MultiActionLambda and keeps its controller,
 * so closePlayer can take the activity down after each test. deviceLogin runs first, so the
 * player's requests carry a token. nextChapter polls the player's current media item until its id
 * changes, which is how tests follow chapter switches. lastPlay posts to recentList with the
 * stored token and reads the first row to see what was recorded. Chapter ids are the series id
 * followed by a three-digit chapter number, so series 105 at chapter 3 is 105003.
 */
package com.dalnora.lib_main

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.test.core.app.ApplicationProvider
import app.chapter.VideoViewHolder
import app.json.MultiActionLambda
import com.dalnora.lib_base.bean.EllatiaListBean
import com.dalnora.lib_base.bean.RecentListBean
import com.dalnora.lib_main.video.VideoActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import video.chapter.ChapterDialog

/**
 * The player. What the app asked the player to play (the media item's URI and id) and what the
 * backend stand-in recorded are checked, not the player's timing; the end of a chapter is the clip really
 * ending (a 2 s clip, on Robolectric's clock).
 */
class PlayerTest : AppTest() {

    /**
     * The controller is null until open runs; the safe calls in closePlayer mean a test that fails
     * before opening does not also throw in teardown.
     */
    private var controller: ActivityController<VideoActivity>? = null

    /** The launch logs in as device before the player can be opened; playerPlay needs the token. */
    @Before
    fun deviceLogin() = runBlocking { account.fetchLogin() }

    @After
    fun closePlayer() {
        // pause, stop and destroy are called in lifecycle order.
        controller?.pause()?.stop()?.destroy()
    }

    /** Opened with the extras the home list (a series) or the recent plays (a series at a chapter) put. */
    private fun open(extras: MultiActionLambda): VideoActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), VideoActivity::class.java)
        extras.invoke(intent)
        // setup() runs create, start and resume, so the player is set up when this returns.
        controller = Robolectric.buildActivity(VideoActivity::class.java, intent).setup()
        return controller!!.get()
    }

    private fun recentPlay(id: String, chapterNum: String) =
        MultiActionLambda(RecentListBean(id, "", "", "", "1", chapterNum), 13)

    /** Waits until the app gives the player a media item other than [before]'s, checks it is [chapterId]'s, returns its URI. */
    private fun VideoActivity.nextChapter(chapterId: String, before: String? = null): String {
        // let makes a missing media item count as not switched yet, and with before null any first
        // item is accepted.
        waitUntil("a chapter after $before") { exoPlayer.currentMediaItem?.mediaId.let { it != null && it != before } }
        assertEquals(chapterId, exoPlayer.currentMediaItem!!.mediaId)
        // The returned URI is compared with the served clip URL, which carries the chapter id as
        // its query.
        return exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString()
    }

    private fun VideoActivity.page(position: Int) =
        mBinding.recyclerview.findViewHolderForAdapterPosition(position) as VideoViewHolder

    /** The backend's record of this member's last play: {ellatia_id, chapter_num}. */
    private fun lastPlay(): Pair<String, String> {
        val request = Request.Builder().url(server.baseUrl + "app/ellatia/recentList")
            .header("token", stored("domestic__accessToken")!!).post("{}".toRequestBody()).build()
        // use closes the response once its body has been read.
        val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        // Only the first row of the returned list is read.
        val row = JsonParser.parseString(body).asJsonObject["data"].asJsonArray[0] as JsonObject
        return row["ellatia_id"].asString to row["chapter_num"].asString
    }

    @Test
    fun openedFromTheHomeListPlaysTheFirstChapter() {
        val activity = open(MultiActionLambda(EllatiaListBean("105", "小镇医生", "", "20", "1"), 11))

        // The URL carries chapter=105001, and the adapter holds one page for each of the 20
        // chapters given in the bean.
        assertEquals(server.baseUrl + "media/clip.mp4?chapter=105001", activity.nextChapter("105001"))
        assertEquals(20, activity.mAdapter.itemCount)
        assertEquals("105" to "1", lastPlay())
        val page = activity.page(0)
        assertEquals("小镇医生 · 全20集", page.controller.binding.tvEllatiaTitle.text.toString())
        assertEquals("第1集", page.controller.binding.tvChapterNum.text.toString())
        // The page's controls and the PlayerView inside its cover both share the activity's single
        // player instance.
        assertSame(activity.exoPlayer, page.controller.player)
        val video = page.itemView.findViewById<FrameLayout>(R.id.video_cover_view).getChildAt(0) as PlayerView
        assertSame(activity.exoPlayer, video.player)
        // The test waits until the clip is actually playing, so the pause caused by the tap can be
        // observed.
        waitUntil("served clip playing") { activity.exoPlayer.playbackState == Player.STATE_READY && activity.exoPlayer.isPlaying }

        // a tap on the page pauses
        page.controller.binding.flMain.performClick()
        assertFalse(activity.exoPlayer.playWhenReady)
        assertEquals(View.VISIBLE, page.controller.binding.playBtn.visibility)
    }

    @Test
    fun recentPlayOpensAtItsChapterSeekAndTheNextChapterFollows() {
        val activity = open(recentPlay("105", "3"))
        activity.nextChapter("105003")
        // Chapter 3 opens at zero-based position 2.
        assertEquals(2, (activity.mBinding.recyclerview.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        val controls = activity.page(2).controller
        // A max of 2000 means the 2 s clip's duration is known in milliseconds.
        waitUntil("progress") { controls.binding.playSeekBar.max == 2000 }

        // drag the seek bar to 90 % through its touch area
        val bar = controls.binding.playSeekBar
        // x sits 90% of the way along the track inside the padding; the drag starts 1 px into the
        // track.
        val x = bar.left + bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 0.9f
        val now = SystemClock.uptimeMillis()
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to bar.left + bar.paddingLeft + 1f,
                MotionEvent.ACTION_MOVE to x, MotionEvent.ACTION_UP to x)) {
            // Every event is sent to playSeekParent with the same down time and a y at the bar's
            // vertical middle.
            controls.binding.playSeekParent.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at, bar.top + bar.height / 2f, 0))
            if (action == MotionEvent.ACTION_MOVE) {
                // 90% of 2000 ms is 1800 ms, shown in whole seconds as 00:01, against a total of
                // 00:02.
                assertEquals("00:01 /", controls.binding.tvSeekbarTip.text.toString())
                assertEquals(" 00:02", controls.binding.tvSeekbarTip2.text.toString())
            }
        }
        // The 1750..1850 range around 1800 allows for rounding between the touch position and the
        // progress value.
        assertTrue("${bar.progress}", bar.progress in 1750..1850)
        // Releasing the bar seeks the player to its progress and hides the tip.
        assertEquals(bar.progress.toLong(), activity.exoPlayer.currentPosition)
        assertEquals(View.GONE, controls.binding.llSeekbarTip.visibility)

        // the chapter ends: the pager moves on and the next chapter plays
        activity.nextChapter("105004", before = "105003")
        assertEquals(3, activity.currentIndex)
        waitUntil("next chapter playing") { activity.exoPlayer.playbackState == Player.STATE_READY && activity.exoPlayer.isPlaying }
        assertEquals("105" to "4", lastPlay())
    }

    @Test
    fun chapterDialogOpensAtThePositionsTabAndJumps() {
        val activity = open(recentPlay("101", "41"))
        activity.nextChapter("101041")
        // Page 40 is chapter 41.
        activity.page(40).controller.binding.llChapter.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ChapterDialog
        waitUntil("the chapter's cell shown") { dialog.mBinding.recyclerview.findViewHolderForAdapterPosition(40) != null }
        val tabs = dialog.mBinding.tabLayout
        // Tabs cover 30 chapters each; chapter 41 falls in "31 - 60", so that tab opens selected
        // and cell 40 is checked.
        assertEquals(listOf("1 - 30", "31 - 60"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf(false, true), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.view.isSelected })
        assertTrue(dialog.adapter.chapters[40].isChecked)

        tabs.getTabAt(0)!!.view.performClick()
        waitUntil("first range shown") { dialog.mBinding.recyclerview.findViewHolderForAdapterPosition(4) != null }
        // Position 4 in the first range is chapter 5: tapping it closes the dialog and plays
        // 101005 at index 4.
        dialog.mBinding.recyclerview.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        assertFalse(dialog.isShowing)
        activity.nextChapter("101005", before = "101041")
        assertEquals(4, activity.currentIndex)
        assertEquals("101" to "5", lastPlay())
    }
}
