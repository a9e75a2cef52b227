/*
 * On each scroll of the given DialogRecyclerView it calls the base handler, then returns early
 * when the view has no children or zero measured height.
 */
package app.dialog

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView

internal class DialogScrollListener(val view: DialogRecyclerView) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (view.childCount == 0 || view.measuredHeight == 0) {
            return
        }
    }

}
