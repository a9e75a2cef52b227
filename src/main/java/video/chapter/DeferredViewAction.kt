/*
 * Posted work with three jobs chosen by action: code 10 focuses an EditText and posts code 11,
 * code 11 opens the soft keyboard for a view, and every other code scrolls a ChapterDialog to its
 * chapterIndex. target is cast to the type each job needs.
 */
package video.chapter

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat

/**
 * Runnable that performs one of several deferred actions on [target], selected by [action].
 */
class DeferredViewAction(val target: Any?, val action: Int) : Runnable {

    /**
     * Picks the action from [action]; a target of the wrong type throws ClassCastException from
     * the cast.
     */
    override fun run() {
        when (action) {
            // Focus is requested first, and showing the keyboard is posted as action 11 so it runs
            // on a later message-loop pass, after the focus change.
            10 -> {
                val view: View = target as EditText
                view.requestFocus()
                view.post(DeferredViewAction(view, 11))
            }
            11 -> {
                val view = target as View
                // The !! throws if the system service is missing.
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            else -> {
                // Every other action value, including negatives, lands here and needs a
                // ChapterDialog target.
                val dialog = target as ChapterDialog
                // The first-tab check changes the result only when columnCount exceeds pageSize:
                // with columnCount 40 and pageSize 30, index 35 gives tab 0 instead of 35 / 30 =
                // 1.
                val firstTabCount = dialog.columnCount
                // Example: with columnCount 6 and pageSize 30, position 3 selects tab 0
                // and position 120 selects tab 4.
                val position = dialog.chapterIndex
                // Positions below the first limit belong to the first tab
                val tab = if (position < firstTabCount) 0 else position / dialog.pageSize
                dialog.mBinding.tabLayout.setScrollPosition(tab, 0.0f, true, true)
                // The list scrolls to the raw chapterIndex, not to the start of the tab, and the
                // tab strip is moved separately above.
                dialog.mBinding.recyclerview.smoothScrollToPosition(position)
            }
        }
    }
}
