/*
 * Shows chapter numbers in a list and highlights every row whose bean has isChecked set. Callers
 * fill chapters in place. Each bind paints the number with the checked or normal background and
 * text color. It also attaches a ChapterClickListener that holds this adapter, the row's position
 * and its bean, and that listener moves the selection and refreshes all rows.
 */
package app.chapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogHolder
import com.dalnora.lib_base.bean.ChapterListBean
import com.dalnora.lib_main.R

@SuppressLint("NotifyDataSetChanged")
class ChapterAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * ChapterClickListener reads this on each click. While it is null, a click only moves the
     * selection and no dialog is told.
     */
    var listener: DialogHolder? = null
    val chapters = ArrayList<ChapterListBean>()
    override fun getItemCount() = chapters.size

    @SuppressLint("SetTextI18n", "DefaultLocale")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        holder as ChapterViewHolder
        val chapter = chapters[position]

        holder.apply {
            chapterNumber.text = chapter.chapterNum.toString()
            if (chapter.isChecked) {
                container.setBackgroundResource(R.drawable.chapter_checked_bg)
                chapterNumber.setTextColor(Color.parseColor("#FF5F00"))
            } else {
                container.setBackgroundResource(R.drawable.chapter_normal_bg)
                chapterNumber.setTextColor(Color.WHITE)
            }

        }


        holder.itemView.setOnClickListener(
            ChapterClickListener(
                this,
                position,
                chapter
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_chapter,
            parent,
            false
        )

        return ChapterViewHolder(view)
    }
}
