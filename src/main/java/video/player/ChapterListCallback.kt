/*
 * Handles chapter-list steps for VideoActivity, chosen by mode: 0 asks logic to fetch chapters for
 * ellatiaId, 1 loads a fetched list into mAdapter and restores the saved position, 2 opens the
 * chapter dialog at a position, and any other mode scrolls the list to a position. Each scroll
 * here first sets scrollHelper.programmaticScroll.
 */
package video.player

import com.dalnora.lib_base.bean.ChapterListBean
import com.dalnora.lib_main.video.VideoActivity

class ChapterListCallback(private val activity: VideoActivity, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (mode) {
            0 -> {
                activity.logic.fetchChapterList(activity.ellatiaId)
            }

            1 -> {
                val list = data as List<ChapterListBean>?
                list?.forEach {
                    // Every chapter copies title, introduce, cover and uploadNum from infoData;
                    // all four become null while it holds no value.
                    it.title = activity.logic.infoData.value?.title
                    it.introduce = activity.logic.infoData.value?.introduce
                    it.cover = activity.logic.infoData.value?.cover
                    it.uploadNum = activity.logic.infoData.value?.uploadNum
                }
                activity.mAdapter.apply {
                    // data must be a non-null list in mode 1; list!! throws otherwise.
                    val items = list!!
                    // The list is replaced rather than appended to, so a repeated fetch leaves no
                    // duplicate chapters.
                    chapters.clear()
                    chapters.addAll(items)
                    notifyDataSetChanged()
                }
                // The saved ellatiaIndex is restored only when it lies inside the new list; -1
                // means none.
                if (activity.ellatiaIndex != -1 && activity.ellatiaIndex < list!!.size) {
                    activity.scrollHelper.programmaticScroll = true
                    activity.mBinding.recyclerview.scrollToPosition(activity.ellatiaIndex)
                }
            }

            2 -> {
                // From mode 2 on, data is taken as a Number, so any numeric position works through
                // toInt().
                val position = (data as Number).toInt()
                activity.showChapterDialog(position)
            }

            else -> {
                val position = (data as Number).toInt()
                activity.scrollHelper.programmaticScroll = true
                activity.mBinding.recyclerview.scrollToPosition(position)
            }
        }
    }
}
