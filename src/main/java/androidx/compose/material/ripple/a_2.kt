package androidx.compose.material.ripple

import action.ClearTextAction

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.content.ContextCompat
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper

import video.chapter.ChapterDialog

import com.airbnb.lottie.E_2
import com.dalnora.lib_main.databinding.DialodChapterBinding
import com.google.android.material.carousel.CarouselLayoutManager

import java.io.ByteArrayInputStream

import stream.StreamTasks

/**
 * Runnable that performs one of several deferred actions on [target], selected by [action].
 */
public class a_2(val target: Any?, val action: Int) : Runnable {

    /**
     * Picks the action from [action]; a target of the wrong type throws ClassCastException from
     * the cast.
     */
    override fun run() {
        when (action) {
            0 -> RippleHostView.a(target as RippleHostView)
            1 -> AndroidContentCaptureManager.a(target as AndroidContentCaptureManager)
            2 -> TextInputServiceAndroid.a(target as TextInputServiceAndroid)
            3 -> Carousel.a(target as Carousel)
            4 -> DefaultAnalyticsCollector.Q(target as DefaultAnalyticsCollector)
            5 -> DefaultPreloadManager.h(target as DefaultPreloadManager)
            6 -> PlaybackVideoGraphWrapper.b(target as PlaybackVideoGraphWrapper)
            7 -> StreamTasks.release(target as ByteArrayInputStream)
            8 -> (target as E_2).c()
            9 -> (target as CarouselLayoutManager).t()
            // Focus is requested first, and showing the keyboard is posted as action 11 so it runs
            // on a later message-loop pass, after the focus change.
            10 -> {
                val view: View = target as EditText
                view.requestFocus()
                view.post(a_2(view, 11))
            }
            11 -> {
                val view = target as View
                // The !! throws if the system service is missing. Flag 1 is
                // InputMethodManager.SHOW_IMPLICIT.
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!.showSoftInput(view, 1)
            }
            12 -> (target as ClearTextAction).invoke()
            else -> {
                // Every other action value, including negatives, lands here and needs a
                // ChapterDialog target.
                val dialog = target as ChapterDialog
                val firstTabCount = dialog.firstTabCount
                // Example: with firstTabCount 50 and tabItemCount 50, position 30 selects tab 0
                // and position 120 selects tab 2.
                val position = dialog.currentPosition
                // Positions below the first limit belong to the first tab
                val tab = if (position < firstTabCount) 0 else position / dialog.tabItemCount
                (dialog.mBinding as DialodChapterBinding).tabLayout.l(tab, 0.0f, true, true, true)
                (dialog.mBinding as DialodChapterBinding).recyclerview.smoothScrollToPosition(position)
            }
        }
    }
}
