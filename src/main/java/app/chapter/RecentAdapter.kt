/*
 * Lists recently watched playlets with a cover, a title, the last chapter and an upload and status
 * line. Each bind attaches a new DebouncedNavigationClickListener built with a fresh Ref.LongRef,
 * this adapter, the row's bean and the value 1. Because of that, every bind gets its own timer
 * holder rather than one shared across rows.
 */
package app.chapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogHolder
import app.ext.dpToPx
import app.ext.loadImage
import app.launch.DebouncedNavigationClickListener
import com.dalnora.lib_base.bean.RecentListBean
import com.dalnora.lib_main.R
import kotlin.jvm.internal.Ref

/**
 * Callers fill dataList in place and notify with notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
class RecentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val dataList: ArrayList<RecentListBean> = ArrayList()

    var listener: DialogHolder? = null
    override fun getItemCount(): Int = dataList.size
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only creates a RecentViewHolder, from
        // item_recent.
        holder as RecentViewHolder
        val context = holder.itemView.context
        val recent = dataList[position]

        holder.apply {
            cover.loadImage(
                recent.cover,
                R.drawable.default_background,
                cornerRadius = dpToPx(5)
            )
            title.text = recent.title
            chapterNum.text = context.getString(
                R.string.ellatia_recent_subtitle,
                 recent.chapterNum?.toString() ?: "0"
            )
            itemView.setOnClickListener(
                DebouncedNavigationClickListener(
                    Ref.LongRef(),
                    this@RecentAdapter,
                    recent,
                    1
                )
            )
            updateStatus.text = context.getString(
                R.string.ellatia_subtitle,
                recent.uploadNum,
                if (recent.status == "1") {
                    context.getString(R.string.ellatia_status_finished)
                } else {
                    context.getString(R.string.ellatia_status_ongoing)
                }
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val recentView = LayoutInflater.from(parent.context).inflate(R.layout.item_recent, parent, false)
        return RecentViewHolder(recentView)
    }
}
