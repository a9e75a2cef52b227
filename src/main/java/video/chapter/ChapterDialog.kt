/*
 * Shows a bottom-anchored popup listing a video's chapters in a grid, split into numbered page
 * tabs of pageSize entries each. When it is created, it reads the chapter list and video info from
 * the view model once, marks the current chapter and fills the adapter. ChapterScrollSync and
 * TabScrollSelector read pageSize, columnCount and the binding back from this dialog. Scrolling
 * the grid therefore moves the tab indicator, and choosing a tab scrolls the grid.
 */
package video.chapter

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import androidx.recyclerview.widget.GridLayoutManager
import app.chapter.ChapterAdapter
import app.dialog.DialogHolder
import app.ext.dpToPx
import app.ext.loadImageWithDefault
import com.dalnora.lib_base.base.BasePopDialog
import com.dalnora.lib_main.R
import com.dalnora.lib_main.databinding.DialodChapterBinding
import com.dalnora.lib_main.video.VideoActivity
import com.dalnora.lib_main.video.logic.VideoLogic
import video.player.ChapterListCallback

class ChapterDialog(val activity: VideoActivity, val mViewModel: VideoLogic, val chapterIndex: Int, val listener: ChapterListCallback?) : BasePopDialog<DialodChapterBinding>(
    activity,
    gravity = Gravity.BOTTOM, styleResId = R.style.Bottom_Animation_Style, vbClazz = DialodChapterBinding::class.java
) {

    val adapter = ChapterAdapter()
    /**
     * Chapters per tab; with six columns, one page fills five grid rows.
     */
    val pageSize = 30
    val columnCount = 6

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutManager = GridLayoutManager(activity, columnCount)
        mBinding.recyclerview.layoutManager = layoutManager
        mBinding.recyclerview.addItemDecoration(ChapterItemSpacing())
        mBinding.recyclerview.adapter = adapter

        val data = mViewModel.chapterListData.value
        if (data != null) {
            val size = data.size
            // Ceiling division: 65 chapters give (65 + 29) / 30 = 3 pages, and an empty list gives
            // no tabs.
            val pageCount = (size + pageSize - 1) / pageSize
            mBinding.tabLayout.removeAllTabs()
            for (i in 0 until pageCount) {
                // Labels are 1-based and the last one is clamped to the list size, so 65 chapters
                // give tabs 1 - 30, 31 - 60 and 61 - 65.
                val start = i * pageSize + 1
                val end = minOf((i + 1) * pageSize, size)
                val tabText = "$start - $end"
                val newTab = mBinding.tabLayout.newTab()
                if (TextUtils.isEmpty(newTab.contentDescription) && !TextUtils.isEmpty(tabText)) {
                    newTab.view.setContentDescription(tabText)
                }
                newTab.setText(tabText)
                // Only the first tab is added as selected, because tabCount is 0 only before that
                // first add.
                mBinding.tabLayout.addTab(newTab, mBinding.tabLayout.tabCount == 0)
            }
            // Every flag is cleared before the current chapter is marked; these are the same
            // objects held in the view model's list, so other holders of that list see the change.
            for (chapter in data) {
                chapter.isChecked = false
            }
            // An out-of-range chapterIndex, such as -1, leaves no chapter checked.
            if (chapterIndex in data.indices) {
                data[chapterIndex].isChecked = true
            }
            adapter.chapters.clear()
            adapter.chapters.addAll(data)
            adapter.notifyDataSetChanged()

            val videoInfo = mViewModel.infoData.value
            if (videoInfo != null) {
                mBinding.ivChapterCover.loadImageWithDefault(videoInfo.cover, 4.dpToPx(), 6)
                mBinding.tvChapterTitle.setText(videoInfo.title)
                mBinding.tvChapterSubTitle.setText(activity.getString(R.string.Episode_201, videoInfo.uploadNum, activity.getString(R.string.episode)))
            }
        }

        adapter.listener = DialogHolder(dialog = this)
        // The list size is read again because data may have been null; a null list counts as size
        // 0, so nothing is posted. Posting defers the action to a later turn of the UI thread's
        // queue.
        if (chapterIndex != -1 && chapterIndex < (mViewModel.chapterListData.value?.size ?: 0)) {
            mBinding.recyclerview.post(DeferredViewAction(this, 13))
        }

        mBinding.recyclerview.setOnScrollChangeListener(ChapterScrollSync(layoutManager, this))

        // adds the listener to the tab layout's selected listeners only once
        mBinding.tabLayout.addOnTabSelectedListener(TabScrollSelector(layoutManager, this))
        mBinding.ivClose.setOnClickListener { dismiss() }
    }
}
