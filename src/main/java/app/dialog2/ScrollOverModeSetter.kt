/*
 * Calls invalidateDividers on a dialog scroll view, then allows overscroll only when its first
 * child is taller than the view. An empty or unmeasured view never overscrolls.
 */
package app.dialog2

import android.view.View
import com.afollestad.materialdialogs.internal.main.DialogScrollView

object ScrollOverModeSetter : Function1<DialogScrollView, Unit> {
    override fun invoke(scrollView: DialogScrollView) {
        scrollView.invalidateDividers()
        scrollView.overScrollMode =
            if (scrollView.childCount == 0 || scrollView.measuredHeight == 0) View.OVER_SCROLL_NEVER
            else if (scrollView.getChildAt(0).measuredHeight > scrollView.height) View.OVER_SCROLL_IF_CONTENT_SCROLLS
            else View.OVER_SCROLL_NEVER
    }
}
