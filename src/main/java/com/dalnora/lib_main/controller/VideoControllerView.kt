/*
 * Overlays an ExoPlayer with a tap-to-toggle play area, a seek bar, a buffering animation, and
 * back and title bars that show for five seconds after each tap. Player states arrive through
 * onPlaybackStateChanged: buffering starts the animation, ready hides it and restarts the progress
 * coroutine, and idle clears the ready flag. The seek listener, the seek touch listener and the
 * progress updater are each given this view, and they share its player, ready, seekbarDragging and
 * seekbarUser fields. While seekbarUser is set, the bars keep their visibility. The pending hide
 * runnable is stored on MainHandler, so each new one replaces the previous one.
 */
package com.dalnora.lib_main.controller

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

import com.dalnora.lib_base.base.BaseApplication
import com.dalnora.lib_main.R
import com.dalnora.lib_main.on
import com.dalnora.lib_main.databinding.LayoutPlayerControllerBinding

import common.MainHandler

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import video.controls.PlaybackController
import video.controls.PlaybackProgressUpdater
import video.controls.PlaybackSeekListener
import video.controls.SeekBarTouchListener

@OptIn(UnstableApi::class)
@SuppressLint("ClickableViewAccessibility")
class VideoControllerView : FrameLayout, PlaybackController {

    /**
     * Read once at construction from the application context's default display.
     */
    internal val screenHeight: Int
    var binding: LayoutPlayerControllerBinding

    /** 播放进度更新任务 */
    private var progressJob: Job? = null

    /** 播放器 */
    internal var player: ExoPlayer? = null

    /** 标记位: 播放就绪 */
    internal var ready: Boolean = false

    /** 标记位: seekbar拖动中 */
    var seekbarDragging: Boolean = false

    /** 按下时的坐标 */
    private var downX = 0
    private var downY = 0

    /** 标记位: 是否用户进行seek操控 设置则不影响控制视图显隐状态 */
    internal var seekbarUser = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        val original = DisplayMetrics().also {
            val windowManager = BaseApplication.mGlobalContext
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(it)
        }
        screenHeight = original.heightPixels

        binding = LayoutPlayerControllerBinding.inflate(LayoutInflater.from(context), this, true)

        //设置标题栏宽度为屏幕宽度3/4
        val titleLayoutParams = binding.llTitleParent.layoutParams
        // Width is read through this view's own context; for example, a 1080-pixel-wide display
        // gives 1080 * 3 / 4 = 810 pixels for the title bar.
        val real = DisplayMetrics().also {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(it)
        }
        titleLayoutParams.width = real.widthPixels * 3 / 4
        binding.llTitleParent.layoutParams = titleLayoutParams

        //关联播放进度监听
        binding.playSeekBar.setOnSeekBarChangeListener(PlaybackSeekListener(this))

        //关联播放点击事件
        binding.flMain.on { _ ->
            if (player?.isPlaying == true) {
                player?.pause()
                binding.playBtn.setImageResource(R.drawable.ic_player_play)
                binding.playBtn.visibility = VISIBLE
            } else {
                // Also reached when player is null or isPlaying is false for any reason; with no
                // player, only the icon and the button change.
                player?.play()
                binding.playBtn.setImageResource(R.drawable.ic_player_pause)
                binding.playBtn.visibility = GONE
            }
            // In both branches the bars are shown and the five-second hide timer restarts.
            showControllerTemporarily()
        }

        //关联播放拖动监听
        binding.playSeekParent.setOnTouchListener(SeekBarTouchListener(this))

    }

    /**
     * 更新播放进度
     * @param player ExoPlayer
     */
    private fun setProgress(player: ExoPlayer?) {
        // Cancels the previous updater first so that only one progress loop runs; each STATE_READY
        // restarts it.
        progressJob?.cancel(null)
        // Callers must pass a non-null player, because it is asserted with !!; a new main-thread
        // scope is created on every call, and the job is the only handle kept to stop it.
        progressJob = CoroutineScope(Dispatchers.Main).launch { PlaybackProgressUpdater(this@VideoControllerView, player!!).run(this) }
    }

    /**
     * 播放状态变化
     * @param state Int
     */
    override fun onPlaybackStateChanged(state: Int) {
        // STATE_ENDED and any other state match no branch and change nothing.
        when (state) {
            //IDLE
            Player.STATE_IDLE -> {
                ready = false
            }

            //BUFFER
            Player.STATE_BUFFERING -> {
                // Buffering also resets the seek bar's progress drawable and hides the title bar,
                // but leaves the back bar alone.
                binding.playSeekBar.progressDrawable =
                    ContextCompat.getDrawable(binding.playSeekBar.context, R.drawable.bg_seek_bar)
                binding.llTitleParent.visibility = GONE
                binding.bufferView.visibility = VISIBLE
                binding.bufferView.apply {
                    playAnimation()
                }
            }

            //READY
            Player.STATE_READY -> {
                ready = true
                binding.bufferView.visibility = GONE
                binding.playBtn.visibility = GONE
                // The progress loop starts only if a player has been set; otherwise ready is still
                // set to true.
                player?.let { player -> setProgress(player) }
            }
        }
    }

    /**
     * 临时显示控制视图 并设置5秒后自动隐藏
     */
    fun showControllerTemporarily() {
        setControllerVisibility(VISIBLE)

        // Cancels any hide that is already scheduled, so repeated taps count the five seconds from
        // the last tap instead of hiding early.
        MainHandler.pendingRunnable?.let { MainHandler.main.removeCallbacks(it) }
        val runnable = Runnable { setControllerVisibility(GONE) }
        MainHandler.pendingRunnable = runnable
        MainHandler.main.postDelayed(runnable, 5000 /* 5秒后隐藏 */)
    }

    fun setControllerVisibility(visibility: Int) {
        // While the user is seeking, both show and hide requests are ignored, so a timer that
        // fires mid-seek leaves the bars as they are.
        if (seekbarUser) { return }
        binding.llBackParent.visibility = visibility
        binding.llTitleParent.visibility = visibility
    }

    /**
     * 屏幕触击
     * @param event MotionEvent
     * @return Boolean
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x.toInt()
                downY = event.y.toInt()
                // Returning true on down is what lets this view receive the matching up event.
                return true
            }

            MotionEvent.ACTION_UP -> {
                val endX: Int = event.x.toInt()
                val endY: Int = event.y.toInt()
                val disX = abs(endX - downX)
                val disY = abs(endY - downY)
                // A tap is a gesture that moved less than the touch slop either way.
                val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                // For example, with a slop of 16 pixels, a release 10 px right and 5 px down from
                // the press counts as a tap, while a move of 20 px either way does not.
                if (disX < touchSlop && disY < touchSlop) {
                    performClick()
                }
            }
        }
        // Up, move and all other events return false, even after a tap.
        return false
    }

    /**
     * 设置集号
     * @param index Int
     */
    fun setChapterNum(index: Int) {
        // Formats the episode number into the lib_base_episode_x_with string.
        binding.tvChapterNum.text = context.getString(R.string.lib_base_episode_x_with, index)
    }

    /**
     * 设置标题
     * @param title String
     */
    fun setChapterTitle(title: String) {
        binding.tvChapterTitle.text = title
    }

    /**
     * 设置选集按钮的点击回调
     * @param onClick 点击回调
     */
    fun setOnChapterDialog(onClick: () -> Unit) {
        binding.llChapter.on {
            onClick()
        }
    }

    /**
     * 用户操作标记位
     * @param boolean boolean
     */
    fun setSeekbarUser(boolean: Boolean) {
        // While true, setControllerVisibility ignores every show and hide request.
        this.seekbarUser = boolean
    }

    fun setReady(boolean: Boolean) {
        // Only sets the flag; onPlaybackStateChanged overwrites it again on idle and ready.
        ready = boolean
    }

}
