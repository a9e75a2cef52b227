/*
 * Binds one video page per chapter, and every page shares the single ExoPlayer passed in. Each
 * bind loads the cover, hands the player to the row's VideoControllerView and fills the titles and
 * a chapter line with a bold prefix. It also prepares the collapsible subtitle and wires the back
 * button and the chapter-list opener to the constructor callbacks. Chapter numbers and totals come
 * from the position and the list size, not from the beans.
 */
package app.chapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import app.ext.loadImage
import app.widget.ExpandRunnable
import com.dalnora.lib_base.bean.ChapterListBean
import com.dalnora.lib_main.R
import video.player.ActivityViewAction
import video.player.ChapterListCallback

class PlayerChapterAdapter(
    private val player: ExoPlayer,
    private val onBack: ActivityViewAction,
    private val chapterDialogListener: ChapterListCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val chapters = ArrayList<ChapterListBean>()

    override fun getItemCount(): Int = chapters.size
    @SuppressLint("UseKtx", "SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as VideoViewHolder
        val controller = holder.controller
        val chapter = chapters[position]

        holder.cover.loadImage(chapter.cover, R.drawable.default_background, R.drawable.default_background)

        controller.player = player
        // Only position 0 asks its controller to show temporarily when bound.
        if (position == 0) {
            controller.showControllerTemporarily()
        }
        // Numbers are one-based, so position 0 shows chapter 1.
        val chapterNum = position + 1

        controller.apply {
            setChapterNum(chapterNum)

            binding.ivBack.setOnClickListener { onBack() }

            // 设置标题信息
            val title = chapter.title ?: ""
            val totalChapters = if (chapters.isNotEmpty()) chapters.size.toString() else "0"

            binding.tvEllatiaTitle.text = context.getString(
                R.string.video_title_with_chapter,
                title,
                totalChapters,
            )
            setChapterTitle(chapter.title ?: "")
            val chapterNumStr = context.getString(R.string.video_currentChapter, chapterNum, totalChapters)
            val chapterIntroduce = "${chapter.introduce ?: ""}"
            val spannable = SpannableString("$chapterNumStr | $chapterIntroduce")
            // The bold span ends one past the number text, so it also covers the following space.
            // With a 9-character number string it spans indices 0 to 10 (end excluded), which
            // leaves the bar and the introduction plain.
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, chapterNumStr.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


            // Order matters here. The full text and both toggle spans are set before buildLayout
            // measures the text, and the line count is stored before ExpandRunnable is posted to
            // run later on the view's thread.
            binding.tvChapterSubTitle.apply {
                // 设置最大行数和内容
                collapsedMaxLines = maxLines
                fullText = spannable
                
                // 初始化展开/收起文本
                toExpandSpannable = getDefaultToExpandSpannableString()
                toCloseSpannable = getDefaultToCloseSpannableString()
                
                // 预计算行数
                val layout = buildLayout(fullText)
                fullLineCount = layout.lineCount
                
                // 初始化操作
                post(ExpandRunnable(this, false))
            }
            
            binding.tvChapterSubTitle.setOnClickListener {
                binding.tvChapterSubTitle.onExpandClick()
            }
            // The lambda captures the position at bind time, so the callback gets the index this
            // row had when it was last bound.
            setOnChapterDialog {
                chapterDialogListener(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)
        return VideoViewHolder(view)
    }

}
