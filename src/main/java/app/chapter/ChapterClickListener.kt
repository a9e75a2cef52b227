/*
 * On a chapter tap, passes the position to the dialog's callback and dismisses the dialog when the
 * adapter has a listener. It then clears every isChecked flag, checks this chapter and redraws all
 * rows.
 */
package app.chapter

import android.view.View
import com.dalnora.lib_base.bean.ChapterListBean
import video.chapter.ChapterDialog

class ChapterClickListener(
    private val adapter: ChapterAdapter,
    private val position: Int,
    private val chapter: ChapterListBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val holder = adapter.listener
        if (holder != null) {
            val dialog = holder.dialog as ChapterDialog
            dialog.listener?.invoke(position)
            dialog.dismiss()
        }
        adapter.chapters.forEach { it.isChecked = false }
        chapter.isChecked = true
        adapter.notifyDataSetChanged()

    }

}
