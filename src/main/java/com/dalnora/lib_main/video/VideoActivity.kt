/*
 * Plays a vertically paged list of chapters with one shared ExoPlayer. initView reads the id and
 * an optional chapter index from the intent, asks VideoLogic for play info, and builds the
 * RecyclerView with a PagerSnapHelper and a ScrollHelper whose host is this activity. setActive
 * records the new page and requests its chapter URL, and disActive hides a page's controller and
 * pauses playback. The player pauses and resumes with the activity and is released in onDestroy.
 */
package com.dalnora.lib_main.video

import app.chapter.PlayerChapterAdapter
import video.controls.PlaybackController
import video.chapter.ChapterDialog
import pager.ActiveListener
import pager.ChildAttachListener
import pager.ScrollHelper
import video.player.ActivityViewAction
import video.player.ChapterListCallback
import video.player.LiveDataObserver
import video.player.MediaEventListener
import video.player.PlaybackUrlCallback
import video.player.PlayerFactory
import com.dalnora.lib_base.base.BaseActivity
import com.dalnora.lib_main.R
import com.dalnora.lib_main.databinding.ActivityVideo2Binding
import com.dalnora.lib_main.video.logic.VideoLogic

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistParserFactory
import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.PagerSnapHelper

@OptIn(UnstableApi::class)
class VideoActivity : BaseActivity<VideoLogic, ActivityVideo2Binding>(), ActiveListener {
    /**
     * Taken from the "ellatia_id" extra; may be null and is passed on unchecked.
     */
    internal var ellatiaId: String? = null

    /**
     * Created lazily on first use in initView. The adapter and playerView both get this one
     * instance.
     */
    val exoPlayer: ExoPlayer by lazy { PlayerFactory(this).invoke() }
    /**
     * The cast fails with ClassCastException if the action does not return a PlayerView.
     */
    internal val playerView by lazy { ActivityViewAction(this, 1).invoke() as PlayerView }


    internal lateinit var mAdapter: PlayerChapterAdapter
    internal var mediaSourceQueue: ConcatenatingMediaSource = ConcatenatingMediaSource()

    /**
     * -1 means no index was requested; it is also the default initView passes to getIntExtra.
     */
    internal var ellatiaIndex: Int = -1

    // 滚动控制器
    private val snapHelper = PagerSnapHelper()
    internal val scrollHelper = ScrollHelper()

    /**
     * -1 until setActive runs; after that it holds newPosition as given, even if it lies outside
     * the chapter list.
     */
    internal var currentIndex = -1
    internal var currentView: View? = null

    internal var controllerListener: PlaybackController? = null


    fun getCurrentView(): View? = currentView

    fun setCurrentView(view: View?) {
        currentView = view
    }

    internal fun getMediaSource(url: String, mediaId: String?): MediaSource {
        // A new bandwidth meter and data source factory are built on every call.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(this).build()
        val dataSourceFactory = DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, packageName),
            bandwidthMeter
        )
        // HLS playlists get their own source, everything else is progressive
        val isHls = url.contains(".m3u8")
        val uri = Uri.parse(url)
        val builder = MediaItem.Builder()
        builder.setMediaMetadata(MediaMetadata.Builder().build())
        // A null mediaId becomes an empty media id.
        val mediaItem = builder.setUri(uri).setMediaId(mediaId ?: "").build()
        // The check is a substring match anywhere in the URL: .../a.m3u8?t=1 goes to HLS,
        // .../a.mp4 goes progressive.
        return if (isHls) {
            HlsMediaSource.Factory(dataSourceFactory)
                .setPlaylistParserFactory(DefaultHlsPlaylistParserFactory())
                .createMediaSource(mediaItem)
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        }
    }

    internal fun showChapterDialog(index: Int) {
        // a chapter index passed with the intent wins once, then it is cleared
        ChapterDialog(
            this,
            logic,
            if (ellatiaIndex != -1) ellatiaIndex else index,
            ChapterListCallback(this, 3)
        ).show()
        // The reset runs after show(), so the dialog has already taken the intent index.
        if (ellatiaIndex != -1) {
            ellatiaIndex = -1
        }
    }

    override fun initObserve() {
        // All three observers are bound to this activity's lifecycle.
        logic.infoData.observe(this, LiveDataObserver(ChapterListCallback(this, 0), 0))
        logic.chapterListData.observe(this, LiveDataObserver(ChapterListCallback(this, 1), 0))
        logic.urlInfoData.observe(this, LiveDataObserver(PlaybackUrlCallback(this), 0))
    }

    override fun initView(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(false, false)
        applyWindowInsets(mBinding.recyclerview)

        ellatiaId = intent.getStringExtra("ellatia_id")
        ellatiaIndex = intent.getIntExtra("ellatia_index", -1)
        showVideoLoading()
        // 获取详情
        logic.fetchPlayInfo(ellatiaId)
        exoPlayer.apply {
            // Loops the current item, and scales the video to fill the view, cropping the
            // overflow.
            repeatMode = Player.REPEAT_MODE_ONE
            videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            addAnalyticsListener(MediaEventListener(this@VideoActivity))

        }
        playerView.player = exoPlayer

        mAdapter = PlayerChapterAdapter(
            player = exoPlayer,
            onBack = ActivityViewAction(this, 0),
            chapterDialogListener = ChapterListCallback(this, 2)
        )
        mBinding.recyclerview.apply recycler@{
            adapter = mAdapter
            // With no item animator, list updates replace pages without change animations.
            itemAnimator = null
            snapHelper.attachToRecyclerView(this)

            scrollHelper.apply {
                recyclerView = this@recycler
                this@recycler.addOnScrollListener(scrollListener)
                // The listener is stored in scrollHelper so that onDestroy can remove the same
                // instance.
                attachListener = ChildAttachListener(
                    scrollHelper = this@apply,
                    recyclerView = this@recycler
                ).also {
                    this@recycler.addOnChildAttachStateChangeListener(it)
                }

                host = this@VideoActivity
                snap = snapHelper
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The lazy property keeps returning this released player afterwards.
        exoPlayer.release()
        // Uses the references stored in initView; the null-safe calls skip removal if they were
        // never set.
        scrollHelper.apply {
            recyclerView?.removeOnScrollListener(scrollListener)
            attachListener?.apply {
                recyclerView?.removeOnChildAttachStateChangeListener(this)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        exoPlayer.play()
    }

    override fun disActive(view: View?, position: Int) {
        // A null view does nothing, and the player keeps its current state.
        view?.run {
            val controller = findViewById<FrameLayout>(R.id.playerController)
            dismissVideoLoading()
            // 控制显示
            controller.visibility = View.GONE
            if (exoPlayer.isPlaying) {
                exoPlayer.pause()
            }
        }
    }

    override fun setActive(new: View?, newPosition: Int,
                           old: View?, oldPosition: Int) {
        showVideoLoading()
        // Example: with 5 chapters, newPosition 5 or -1 gives null, so playerPlay gets a null
        // chapter id.
        val chapterBean = mAdapter.chapters?.run {
            if (size > 0 && newPosition >= 0 && newPosition < size) {
                this[newPosition]
            } else {
                null
            }
        }
        currentIndex = newPosition
        currentView = new
        // the play URL may come back at once; its callback reads currentIndex and currentView
        logic.playerPlay(ellatiaId, chapterBean?.id)
        // disActive hid this page's controller when it last stopped being current
        new?.findViewById<View>(R.id.playerController)?.visibility = View.VISIBLE
        // Clears scrollHelper's pending flag once a page is active.
        if (scrollHelper.pending) {
            scrollHelper.pending = false
        }
    }
}
